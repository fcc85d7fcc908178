/*
 * Stand-in for the online dictionary that the search screen posts to, which cannot be had here.
 * It answers POST /api/dictionary.php (form-encoded UTF-8, field "w") on 127.0.0.1:80 from its
 * own word file (stubs/dict/words.txt), with the tags the screen reads, in the order it reads
 * them: key, ps, pron, ps, pron, pos, acceptation, pos, acceptation, orig, trans, orig, trans.
 * A word not in the file gets an entry holding only its key.
 *
 * Run it beside the app (as root, for port 80): java stubs/dict/DictServer.java [word file]
 */
package com.bratavia;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class DictServer {
	private static final String[] TAGS = { "key", "ps", "pron", "ps", "pron", "pos", "acceptation",
			"pos", "acceptation", "orig", "trans", "orig", "trans" };
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? args[0] : "stubs/dict/words.txt");
		System.out.println("Dictionary stand-in on http://127.0.0.1:80/api/dictionary.php");
	}

	/** Loads the word file (one entry a line, fields split by "|", "#" starts a comment) and listens. */
	static synchronized void start(String wordFile) throws IOException {
		Map<String, String[]> words = new HashMap<>();
		for (String line : Files.readAllLines(Path.of(wordFile), UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				String[] fields = line.split("\\|", -1);
				words.put(fields[0], fields);
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		server.createContext("/api/dictionary.php", exchange -> answer(exchange, words));
		server.start();
	}

	static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void answer(HttpExchange exchange, Map<String, String[]> words) throws IOException {
		if (!exchange.getRequestMethod().equals("POST")) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		String word = "";
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			if (pair.startsWith("w=")) {
				word = URLDecoder.decode(pair.substring(2), UTF_8);
			}
		}
		String[] entry = words.getOrDefault(word, new String[] { word });
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<dict>\n");
		for (int i = 0; i < entry.length && i < TAGS.length; i++) {
			xml.append('<').append(TAGS[i]).append('>').append(escape(entry[i]))
					.append("</").append(TAGS[i]).append(">\n");
		}
		byte[] body = xml.append("</dict>\n").toString().getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
