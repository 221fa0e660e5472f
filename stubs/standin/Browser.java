/*
 * STAND-IN, not product code: a browser that hosts applets (none can be had on this Java).
 * It fetches a page by URL and runs each of its <applet>s with their <param>s in one window:
 * codebase = the page's folder, one AppletContext per page listing the page's applets,
 * init() then start() on each applet's own thread, stop() then destroy() when it closes.
 * Applet classes come from the classpath.
 *
 * Run: java standin.Browser http://localhost/live.html
 */
package standin;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Browser implements AppletContext
{
	private static final Pattern APPLET = Pattern.compile("<applet\\b([^>]*)>(.*?)</applet>",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern PARAM = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
	private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

	private final Vector<Applet> applets = new Vector<>();
	private final Frame frame;

	/**
	 * Open a page in a window of its own
	 *
	 * @param page URL of the page
	 */
	public Browser(URL page) throws Exception
	{
		String html;
		try (InputStream in = page.openStream()) {
			html = new String(in.readAllBytes(), "UTF-8");
		}
		Matcher title = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE).matcher(html);
		frame = new Frame(title.find() ? title.group(1) : page.toString());
		Panel panel = new Panel(null);
		int width = 0, y = 0;
		Matcher m = APPLET.matcher(html);
		while (m.find()) {
			Map<String, String> attrs = attributes(m.group(1));
			Map<String, String> params = new HashMap<>();
			Matcher p = PARAM.matcher(m.group(2));
			while (p.find()) {
				Map<String, String> a = attributes(p.group(1));
				params.put(a.get("name").toLowerCase(), a.get("value"));
			}
			URL codeBase = new URL(page, attrs.getOrDefault("codebase", "."));
			String code = attrs.get("code").replaceAll("\\.class$", "");
			Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
			applet.setStub(new Stub(applet, page, codeBase, attrs, params));
			int w = Integer.parseInt(attrs.getOrDefault("width", "100"));
			int h = Integer.parseInt(attrs.getOrDefault("height", "20"));
			applet.setBounds(0, y, w, h);
			panel.add(applet);
			applets.addElement(applet);
			y += h;
			width = Math.max(width, w);
		}
		frame.add(panel);
		frame.setSize(width + 40, y + 60);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { close(); }
		});
		frame.setVisible(true);
		for (Applet applet : applets) {
			new Thread(() -> {
				applet.init();
				applet.validate();
				applet.start();
			}, "applet-" + applet.getClass().getSimpleName()).start();
		}
	}

	/**
	 * Close the window: stop() then destroy() each applet
	 */
	public void close()
	{
		for (Applet applet : applets) applet.stop();
		for (Applet applet : applets) applet.destroy();
		frame.dispose();
	}

	private static Map<String, String> attributes(String text)
	{
		Map<String, String> attrs = new HashMap<>();
		Matcher m = ATTR.matcher(text);
		while (m.find()) {
			String v = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
			attrs.put(m.group(1).toLowerCase(), v);
		}
		return attrs;
	}

	private class Stub implements AppletStub
	{
		private final Applet applet;
		private final URL documentBase, codeBase;
		private final Map<String, String> attrs, params;

		Stub(Applet applet, URL documentBase, URL codeBase, Map<String, String> attrs, Map<String, String> params)
		{
			this.applet = applet;
			this.documentBase = documentBase;
			this.codeBase = codeBase;
			this.attrs = attrs;
			this.params = params;
		}

		public boolean isActive() { return applet.isShowing(); }
		public URL getDocumentBase() { return documentBase; }
		public URL getCodeBase() { return codeBase; }
		public String getParameter(String name)
		{
			String key = name.toLowerCase();
			return params.containsKey(key) ? params.get(key) : attrs.get(key);
		}
		public AppletContext getAppletContext() { return Browser.this; }
		public void appletResize(int width, int height) { applet.setSize(width, height); }
	}

	// AppletContext of the page
	public Enumeration<Applet> getApplets() { return applets.elements(); }
	public Applet getApplet(String name)
	{
		for (Applet applet : applets)
			if (name.equals(applet.getParameter("name"))) return applet;
		return null;
	}
	/**
	 * In this stub every clip is null, where a browser's AppletContext loads an audio clip from
	 * the URL.
	 */
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return java.awt.Toolkit.getDefaultToolkit().getImage(url); }
	/**
	 * Prints the URL, where a browser would show the document; the target is ignored as well.
	 */
	public void showDocument(URL url) { System.out.println("showDocument: " + url); }
	public void showDocument(URL url, String target) { showDocument(url); }
	/**
	 * Prints to standard output, where a browser shows the text in its status window.
	 */
	public void showStatus(String status) { System.out.println("status: " + status); }
	/**
	 * The stream is dropped, where AppletContext keeps it under its key for getStream, which in
	 * this stub always gives null.
	 */
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }

	public static void main(String[] args) throws Exception
	{
		Browser browser = new Browser(new URL(args[0]));
		browser.frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) { System.exit(0); }
		});
	}
}
