/*
 * STAND-IN, not the module maker's code: a small replacement of the client of the module's
 * variable web service, with only the members that AddressUMAS calls. It asks the web server
 * at the base URL for the variables' infos: GET <base>/VariablesInfos?names=a,b answers a
 * line "symbol|address|offset|typeID|status" for each variable that the PLC program knows.
 */
package com.schneider_electric.ws.umas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

public class Umas
{
	private String baseUrl;

	public void setBaseUrl(String baseUrl)
	{
		this.baseUrl = baseUrl;
	}

	/**
	 * @param names Vector of variable names (String)
	 * @return Vector of VariableInfos, in the order of the names that the program knows
	 */
	public Vector GetVariablesInfos(Vector names) throws IOException
	{
		StringBuffer query = new StringBuffer();
		for (int i = 0; i < names.size(); i++)
			query.append(i > 0 ? "," : "").append(URLEncoder.encode((String) names.elementAt(i), "UTF-8"));
		URL url = new URL(baseUrl + "/VariablesInfos?names=" + query);
		Vector infos = new Vector();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"))) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.split("\\|");
				if (f.length == 5)
					infos.addElement(new VariableInfos(f[0], f[1], Integer.valueOf(f[2]), Integer.valueOf(f[3]),
							Boolean.valueOf(f[4])));
			}
		}
		return infos;
	}
}
