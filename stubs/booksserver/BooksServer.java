// Replacement for the book service's server, which can't be had here: a small HTTP server on the
// JDK's com.sun.net.httpserver, on 127.0.0.1, that answers the app's calls under /ns from the users
// in users.tsv beside it (its first line names the columns). The app's address is then
// http://127.0.0.1:PORT/ns. From the project's root: java stubs/booksserver/BooksServer.java PORT
package booksserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BooksServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/ns");
	}

	/** Starts on the given port, 0 for a free one. */
	public static HttpServer start(int port) throws IOException {
		List<String> lines = Files.readAllLines(Paths.get("stubs/booksserver/users.tsv"), UTF_8);
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/ns", exchange -> {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) {
					form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
				}
			}
			String reply = null;
			if (path.equals("/ns") && exchange.getRequestMethod().equals("GET")) {
				reply = "ok";
			} else if (path.equals("/ns/admin/user_login.htm")) {
				reply = login(lines, form.get("name"), form.get("password"));
			} else if (path.equals("/ns/admin/user_register_for_three.htm")) {
				reply = three(lines, form.get("type") + ":" + form.get("three"));
			}
			byte[] body = reply == null ? new byte[0] : reply.getBytes(UTF_8);
			exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** The user of that name, when the password matches. */
	private static String login(List<String> lines, String name, String password) {
		String[] user = find(lines, "username", name);
		if (user == null) {
			return refuse("用户不存在");
		}
		return user[column(lines, "password")].equals(password) ? accept(lines, user) : refuse("密码错误");
	}

	/** The user bound to that platform type and uid, given as type:uid. */
	private static String three(List<String> lines, String binding) {
		String[] user = find(lines, "three", binding);
		return user == null ? refuse("未绑定账号") : accept(lines, user);
	}

	private static String[] find(List<String> lines, String key, String value) {
		int column = column(lines, key);
		for (String line : lines.subList(1, lines.size())) {
			String[] user = line.split("\t");
			if (user[column].equals(value)) {
				return user;
			}
		}
		return null;
	}

	private static int column(List<String> lines, String key) {
		return List.of(lines.get(0).split("\t")).indexOf(key);
	}

	/** {"result":"true","userinfo":{...}} with every column but the password and the binding. */
	private static String accept(List<String> lines, String[] user) {
		String[] keys = lines.get(0).split("\t");
		StringBuilder info = new StringBuilder();
		for (int i = 0; i < keys.length; i++) {
			if (!keys[i].equals("password") && !keys[i].equals("three")) {
				info.append(info.length() == 0 ? "" : ",").append(quote(keys[i])).append(':')
						.append(quote(user[i]));
			}
		}
		return "{\"result\":\"true\",\"userinfo\":{" + info + "}}";
	}

	private static String refuse(String note) {
		return "{\"result\":\"false\",\"note\":" + quote(note) + "}";
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
