// Stand-in for the app's backend server (the real one, named at utility_online.defaultIp
// 203.0.113.10:80, can't be had). It answers the app's /api calls, its image folders, the GCM
// device registration and a Google Directions look-alike from data held in memory, seeded from
// stubs/server/backend/seed.txt (read relative to the project root, where Maven runs the tests).
//
// A plain HTTP/1.1 server on a ServerSocket: every reply goes out as status line, headers and body
// in one write, with Content-Length, never chunked, never gzipped, and the connection closed after
// it.
package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.Records.Comment;
import backend.Records.Feedback;
import backend.Records.Friendship;
import backend.Records.Like;
import backend.Records.Message;
import backend.Records.Notification;
import backend.Records.Place;
import backend.Records.Report;
import backend.Records.Row;
import backend.Records.Sharing;
import backend.Records.Suggestion;
import backend.Records.User;

public class Backend {

	private static final String SEED_FILE = "stubs/server/backend/seed.txt";
	static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");

	// The data. Requests are handled while holding this object's lock.
	public final List<User> users = new ArrayList<User>();
	public final List<Place> places = new ArrayList<Place>();
	public final List<Comment> comments = new ArrayList<Comment>();
	public final List<Like> placeLikes = new ArrayList<Like>();
	public final List<Sharing> sharings = new ArrayList<Sharing>();
	public final List<Suggestion> suggestions = new ArrayList<Suggestion>();
	public final List<Like> suggestionLikes = new ArrayList<Like>();
	public final List<Report> reports = new ArrayList<Report>();
	public final List<Friendship> friendships = new ArrayList<Friendship>();
	public final List<Message> messages = new ArrayList<Message>();
	public final List<Notification> notifications = new ArrayList<Notification>();
	public final List<Feedback> feedback = new ArrayList<Feedback>();
	/** GCM ids registered through POST /api/userservice/adduser with a regId */
	public final Set<String> devices = new LinkedHashSet<String>();
	/** the Counter setting that GetCounterdown sends */
	public String counter = "0";

	private final Api api = new Api(this);
	private ServerSocket serverSocket;
	private ExecutorService workers;
	private Thread acceptor;
	private long seq;
	private long latest;

	/** Binds 127.0.0.1 on a free port, seeds the data and serves until stop(). */
	public static Backend start() throws IOException {
		Backend server = new Backend();
		Seed.load(server, Paths.get(SEED_FILE));
		server.serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		server.workers = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		});
		server.acceptor = new Thread(server::acceptLoop, "backend-accept");
		server.acceptor.setDaemon(true);
		server.acceptor.start();
		return server;
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	/** Closes the port (returning once it no longer accepts) and ends the request threads. */
	public void stop() {
		try {
			serverSocket.close();
			acceptor.join(2000);
		} catch (IOException | InterruptedException e) {
		}
		workers.shutdownNow();
	}

	/** Gives a seeded row its date (display text) and its place in the order. */
	void stamp(Row row, String date) {
		row.date = date;
		row.time = LocalDateTime.parse(date, DATE_FORMAT).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		row.seq = ++seq;
		latest = Math.max(latest, row.time);
	}

	/** Gives a new row the time now (never before the newest seeded row). */
	void stampNow(Row row) {
		latest = Math.max(System.currentTimeMillis(), latest + 1);
		row.time = latest;
		row.date = DATE_FORMAT.format(Instant.ofEpochMilli(latest).atZone(ZoneId.systemDefault()));
		row.seq = ++seq;
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket client = serverSocket.accept();
				workers.execute(() -> serve(client));
			} catch (Exception e) {
				// closed by stop()
			}
		}
	}

	private void serve(Socket client) {
		try (Socket s = client) {
			s.setSoTimeout(30000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			String requestLine = readLine(in);
			if (requestLine == null || requestLine.isEmpty())
				return;
			String[] parts = requestLine.split(" ");
			int length = 0;
			String contentType = "";
			for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
				int colon = header.indexOf(':');
				if (colon < 0)
					continue;
				String name = header.substring(0, colon).trim();
				String value = header.substring(colon + 1).trim();
				if (name.equalsIgnoreCase("Content-Length"))
					length = Integer.parseInt(value);
				else if (name.equalsIgnoreCase("Content-Type"))
					contentType = value;
			}
			byte[] body = in.readNBytes(length);
			Request request = new Request(parts.length > 1 ? parts[1] : "/");
			if (contentType.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) {
				parseParams(new String(body, StandardCharsets.UTF_8), request.params);
				parseParams(new String(body, StandardCharsets.UTF_8), request.form);
			}
			Reply reply;
			synchronized (this) {
				reply = api.handle(request);
			}
			byte[] head = ("HTTP/1.1 " + reply.code + (reply.code == 200 ? " OK" : " Not Found") + "\r\n"
					+ "Content-Type: " + reply.type + "\r\n"
					+ "Content-Length: " + reply.body.length + "\r\n"
					+ "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);
			byte[] all = new byte[head.length + reply.body.length];
			System.arraycopy(head, 0, all, 0, head.length);
			System.arraycopy(reply.body, 0, all, head.length, reply.body.length);
			OutputStream out = s.getOutputStream();
			out.write(all);
			out.flush();
			s.shutdownOutput();
		} catch (Exception e) {
			// the client went away
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n')
			line.write(b);
		if (b == -1 && line.size() == 0)
			return null;
		String text = line.toString(StandardCharsets.ISO_8859_1);
		return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
	}

	/** Adds "a=1&b=2" pairs to the map, names lowercased, a repeated name keeping every value. */
	static void parseParams(String text, Map<String, List<String>> into) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			into.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new ArrayList<String>()).add(value);
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return text;
		}
	}

	/** A request: its path (decoded), the path to route on and its query and form parameters. */
	static class Request {
		final String path;
		/** the path lowercased, without a trailing slash */
		final String route;
		final Map<String, List<String>> params = new HashMap<String, List<String>>();
		/** the form body's parameters alone (params holds them too) */
		final Map<String, List<String>> form = new HashMap<String, List<String>>();

		Request(String target) {
			int q = target.indexOf('?');
			path = decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"));
			String r = path.toLowerCase(Locale.ROOT);
			while (r.length() > 1 && r.endsWith("/"))
				r = r.substring(0, r.length() - 1);
			route = r;
			if (q >= 0)
				parseParams(target.substring(q + 1), params);
		}

		/** The first value of a parameter (any case of its name), or null. */
		String get(String name) {
			List<String> values = params.get(name.toLowerCase(Locale.ROOT));
			return values == null || values.isEmpty() ? null : values.get(0);
		}

		/** The first value of a form body parameter (any case of its name), or null. */
		String form(String name) {
			List<String> values = form.get(name.toLowerCase(Locale.ROOT));
			return values == null || values.isEmpty() ? null : values.get(0);
		}

		/** A parameter as a number, 0 when missing or not a number. */
		int num(String name) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (Exception e) {
				return 0;
			}
		}

		List<String> all(String name) {
			List<String> values = params.get(name.toLowerCase(Locale.ROOT));
			return values == null ? new ArrayList<String>() : values;
		}
	}

	static class Reply {
		final int code;
		final String type;
		final byte[] body;

		Reply(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}
}
