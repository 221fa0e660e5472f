/*
 * STAND-IN, not product code: the FactoryCast Ethernet module and its PLC, on this machine.
 * Modbus/TCP on port 502 (the PLC stand-in), FTP on port 21 (Apache FtpServer with the
 * module's account, serving a copy of the model's folder with its NameSpace.txt, plus the
 * module's FREE and FORMAT commands on a flash of FLASH_SIZE bytes, and a login banner) and a web
 * server on port 80 serving the example pages and the variable web service of the unity model.
 * The PLC program counts up 400001 (%MW0) every second.
 *
 * The FTP account is GlobalConfig's: the settings factorycast.ftp.user and factorycast.ftp.password.
 *
 * Run: java -Dfactorycast.ftp.user=U -Dfactorycast.ftp.password=P standin.Device [quantum|unity] [--cc25]
 */
package standin;

import com.prinofen.misc.GlobalConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Stream;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.command.CommandFactoryFactory;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.message.MessageResource;
import org.apache.ftpserver.message.MessageResourceFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class Device
{
	static final File SITE = new File("stubs/device");	// Model folders and web pages
	static final long FLASH_SIZE = 8 << 20;				// Size of the module's file system

	final Plc plc;
	final Path ftpDir;
	private final ModbusServer modbus;
	private final FtpServer ftp;
	private final UserManager users;
	private final HttpServer web;
	private final Timer program = new Timer("plc-program", true);

	public Device(String model, boolean cc25) throws Exception
	{
		plc = model.equals("unity") ? new UnityPlc() : new Plc(cc25);
		ftpDir = Files.createTempDirectory("device-ftp");
		try (Stream<Path> files = Files.list(new File(SITE, model).toPath())) {
			for (Path f : (Iterable<Path>) files::iterator)
				Files.copy(f, ftpDir.resolve(f.getFileName()));
		}
		modbus = new ModbusServer(502, plc);
		FtpServerFactory factory = new FtpServerFactory();
		users = factory.getUserManager();
		ftp = startFtp(factory, ftpDir);
		web = startWeb(plc);
		program.schedule(new TimerTask() {
			public void run() { plc.scan(); }
		}, 1000, 1000);
	}

	public void stop() throws IOException
	{
		program.cancel();
		modbus.close();
		ftp.stop();
		web.stop(0);
	}

	/**
	 * Send each Modbus response in two TCP segments, as a slow network delivers it
	 */
	public void setSegmented(boolean segmented)
	{
		modbus.segmented = segmented;
	}

	/**
	 * Change the password of the module's FTP account
	 */
	public void setFtpPassword(String password) throws Exception
	{
		BaseUser user = new BaseUser(users.getUserByName(GlobalConfig.getFtpUser()));
		user.setPassword(password);
		users.save(user);
	}

	private static long used(Path dir) throws IOException
	{
		try (Stream<Path> files = Files.walk(dir)) {
			return files.filter(Files::isRegularFile).mapToLong(f -> f.toFile().length()).sum();
		}
	}

	private static FtpServer startFtp(FtpServerFactory factory, Path dir) throws Exception
	{
		CommandFactoryFactory commands = new CommandFactoryFactory();
		commands.addCommand("FREE", (session, context, request) ->
			session.write(new DefaultFtpReply(250, "Free space: " + (FLASH_SIZE - used(dir)))));
		commands.addCommand("FORMAT", (session, context, request) -> {
			try (Stream<Path> files = Files.walk(dir)) {
				files.sorted(Comparator.reverseOrder()).filter(f -> !f.equals(dir)).forEach(f -> f.toFile().delete());
			}
			session.write(new DefaultFtpReply(250, "Format done"));
		});
		factory.setCommandFactory(commands.createCommandFactory());
		// The module greets a user who logs in with a banner: a reply of several lines
		MessageResource messages = new MessageResourceFactory().createMessageResource();
		factory.setMessageResource(new MessageResource() {
			public List<String> getAvailableLanguages() { return messages.getAvailableLanguages(); }
			public Map<String, String> getMessages(String language) { return messages.getMessages(language); }
			public String getMessage(int code, String subId, String language) {
				String message = messages.getMessage(code, subId, language);
				return "PASS".equals(subId) && code == 230 ? message + "\nFactoryCast module stand-in\nWelcome" : message;
			}
		});
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName(GlobalConfig.getFtpUser());
		user.setPassword(GlobalConfig.getFtpPassword());
		user.setHomeDirectory(dir.toString());
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	private static HttpServer startWeb(Plc plc) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/VariablesInfos", exchange -> {
			StringBuffer lines = new StringBuffer();
			String query = exchange.getRequestURI().getQuery();
			for (String name : query.substring(query.indexOf('=') + 1).split(",")) {
				String info = plc.variableInfo(name);
				if (info != null) lines.append(info).append('\n');
			}
			byte[] body = lines.toString().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.createContext("/", exchange -> {
			File f = new File(new File(SITE, "www"), exchange.getRequestURI().getPath());
			byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : "Not found".getBytes();
			exchange.getResponseHeaders().set("Content-Type", f.getName().endsWith(".html") ? "text/html" : "text/plain");
			exchange.sendResponseHeaders(f.isFile() ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception
	{
		String model = "quantum";
		boolean cc25 = false;
		for (String arg : args) {
			if (arg.equals("--cc25")) cc25 = true;
			else model = arg;
		}
		new Device(model, cc25);
		System.out.println("Device stand-in (" + model + (cc25 ? ", CC25 cookie" : "") + "): Modbus/TCP on port 502,"
				+ " FTP on port 21, web on port 80 (" + (model.equals("unity") ? "http://localhost/unity.html"
				: "http://localhost/live.html, http://localhost/table.html") + ")");
		Thread.currentThread().join();
	}
}
