/*
 * Stand-in for the game's score server and licence service (not the real ones): a small HTTP
 * server on this machine's loopback, at the port of Score-URL in MagicFingers.jad. A POST to the
 * score path holds "name\ncountry\nscore" and adds that score to the ones kept in memory; every
 * request there is answered with the best six in GameView2.loadScores's format and a short
 * message. The licence path refuses every code.
 */
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ScoreServer {

	/**
	 * the scores sent, each a name and a score
	 */
	static final List<Object[]> scores = new ArrayList<Object[]>();

	public static void main(String[] args) throws IOException {
		start();
	}

	static HttpServer start() throws IOException {
		Properties jad = new Properties();
		FileReader reader = new FileReader("MagicFingers.jad");
		jad.load(reader);
		reader.close();
		URL scoreUrl = new URL(jad.getProperty("Score-URL"));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", scoreUrl.getPort()), 0);
		server.createContext(scoreUrl.getPath(), ScoreServer::scores);
		server.createContext(new URL(jad.getProperty("Licence-URL")).getPath(), exchange -> reply(exchange, "no"));
		server.start();
		return server;
	}

	static void scores(HttpExchange exchange) throws IOException {
		String[] sent = read(exchange.getRequestBody()).split("\n");
		String message = "Global top six";
		synchronized (scores) {
			if (sent.length == 3) {
				scores.add(new Object[] {sent[0], Integer.valueOf(sent[2].trim())});
				scores.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
				message = "Score received";
			}
			StringBuilder list = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				Object[] entry = i < scores.size() ? scores.get(i) : new Object[] {"-", 0};
				list.append(entry[0]).append("@*^)#&".charAt(i)).append(entry[1]);
				list.append(i < 5 ? "/~(!%".charAt(i) : '$');
			}
			reply(exchange, list + message);
		}
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return bytes.toString("UTF-8");
	}

	static void reply(HttpExchange exchange, String text) throws IOException {
		byte[] body = text.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
