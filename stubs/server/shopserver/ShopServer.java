// A small stand-in for the shop's server, for tests and the start command. Written from the app's
// own network models and callers; it answers from shopserver/shop-data.json and keeps orders,
// sign-ups and invoices in memory. Only the JDK's HttpServer and Jackson, bound to 127.0.0.1.
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ShopServer {

	private static final ObjectMapper JSON = new ObjectMapper();
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final String BAD_LOGIN = "نام کاربری یا رمز عبور اشتباه است";

	/** The dated lists of the main screen's sync: endpoint name -> key in "lists" and in the reply. */
	private static final Map<String, String> LISTS = Map.of(
		"productservice", "drug", "CompanyService", "company", "ProductPriceService", "productprice",
		"ProductPrizeService", "productprize", "SabadVijehHeader", "sabadvijeh",
		"KalaMojodiService", "mojodi", "ProductPaymentTimeService", "paymenttime");

	/** The report pages, relative to the app's WebView base address. */
	private static final Map<String, String> REPORTS = Map.of(
		"FactorOpen", "factor_open.php", "kharid", "kharid.php", "check", "check.php");

	private final HttpServer http;
	private final ObjectNode data;
	private final ArrayNode signUps = JSON.createArrayNode();
	/** Stored orders by id: {username, date, invoice, customerOrder, order}. */
	private final Map<String, ObjectNode> orders = new LinkedHashMap<>();
	private int nextOrderId = 1001;
	private int nextInvoice = 5001;

	private ShopServer(HttpServer http, ObjectNode data) {
		this.http = http;
		this.data = data;
	}

	/** Starts a server on 127.0.0.1; port 0 picks a free port. Each start reads the data afresh. */
	public static ShopServer start(int port) {
		try (InputStream in = ShopServer.class.getResourceAsStream("shop-data.json")) {
			if (in == null) {
				throw new IllegalStateException("shopserver/shop-data.json is not on the class path");
			}
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			ShopServer server = new ShopServer(http, (ObjectNode) JSON.readTree(in));
			http.createContext("/", server::handle);
			http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The endpoint to give the app; it posts to url() + "/productservice.php/" and so on. */
	public String url() {
		return "http://127.0.0.1:" + port() + "/mws";
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The back office invoices an order: it gets the next invoice number, once. */
	public synchronized void invoice(String orderId) {
		ObjectNode order = orders.get(orderId);
		if (order == null) {
			throw new IllegalArgumentException("no order " + orderId);
		}
		if (order.path("invoice").asText().equals("0")) {
			order.put("invoice", String.valueOf(nextInvoice++));
		}
	}

	/** Changes the lowest accepted and the latest app version (versionCode). */
	public synchronized void setVersions(int lowest, int latest) {
		ObjectNode versions = (ObjectNode) data.path("versions");
		versions.put("lowest", lowest);
		versions.put("latest", latest);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
			String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.php$", "");
			JsonNode request;
			try (InputStream in = exchange.getRequestBody()) {
				byte[] body = in.readAllBytes();
				request = body.length == 0 ? null : JSON.readTree(body);
			} catch (IOException e) {
				ObjectNode error = JSON.createObjectNode().put("error", "درخواست نامعتبر است");
				send(exchange, 400, error);
				return;
			}
			ObjectNode reply;
			try {
				reply = answer(name, request == null ? JSON.createObjectNode() : request);
			} catch (RuntimeException e) {
				send(exchange, 500, JSON.createObjectNode().put("error", String.valueOf(e)));
				return;
			}
			if (reply == null) {
				send(exchange, 404, JSON.createObjectNode().put("error", "not found: " + path));
			} else {
				send(exchange, 200, reply);
			}
		}
	}

	private static void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
		byte[] bytes = JSON.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The reply for one endpoint, or null when there is no such endpoint. */
	private ObjectNode answer(String name, JsonNode request) {
		if (LISTS.containsKey(name)) {
			return list(LISTS.get(name), request);
		}
		if (REPORTS.containsKey(name)) {
			return report(REPORTS.get(name), request);
		}
		switch (name) {
			case "VerifyLoginService": return signIn(request);
			case "SignUpService": return signUp(request);
			case "sliderservice": return whole("slider", "slider", request);
			case "ProductPrizeJService": return whole("festival", "productprize", request);
			case "versionservice": return version(request);
			case "setorder": return setOrder(request);
			case "factorstatus": return factorStatus(request);
			default: return null;
		}
	}

	private ObjectNode signIn(JsonNode request) {
		JsonNode customer = customer(request);
		if (customer == null) {
			return result(1, BAD_LOGIN);
		}
		ObjectNode reply = result(0, customer.path("nameMoshtary").asText() + " عزیز، خوش آمدید");
		ObjectNode user = reply.putObject("customer");
		for (String key : new String[] {"nameMoshtary", "ccMoshtary", "nameMarkazPakhsh"}) {
			user.put(key, customer.path(key).asText());
		}
		return reply;
	}

	private ObjectNode signUp(JsonNode request) {
		String mobile = request.path("mobile").asText().trim();
		if (mobile.isEmpty()) {
			return result(2, "شماره موبایل وارد نشده است");
		}
		for (JsonNode known : data.path("customers")) {
			if (known.path("mobile").asText().equals(mobile)) {
				return result(1, "این شماره موبایل قبلا ثبت شده است");
			}
		}
		for (JsonNode known : signUps) {
			if (known.path("mobile").asText().equals(mobile)) {
				return result(1, "این شماره موبایل قبلا ثبت شده است");
			}
		}
		signUps.addObject().put("codeMely", request.path("codeMely").asText())
			.put("codeMoshtary", request.path("codeMoshtary").asText()).put("mobile", mobile);
		return result(0, "درخواست ثبت نام شما ثبت شد. پس از بررسی با شما تماس گرفته می شود");
	}

	/** A dated list: sent only when it changed after the request's date. */
	private ObjectNode list(String key, JsonNode request) {
		if (customer(request) == null) {
			return result(1, BAD_LOGIN);
		}
		JsonNode list = data.path("lists").path(key);
		String changed = list.path("changed").asText();
		ObjectNode reply = result(0, changed);
		// Unchanged: the key is left out, not sent empty, since the app wipes a stored list whenever it gets one.
		if (changed.compareTo(request.path("date").asText()) > 0) {
			reply.set(key, list.path("rows"));
		}
		return reply;
	}

	/** A list outside the dated sync (slider, festival prizes): sent whole every time. */
	private ObjectNode whole(String dataKey, String replyKey, JsonNode request) {
		if (customer(request) == null) {
			return result(1, BAD_LOGIN);
		}
		ObjectNode reply = result(0, request.path("date").asText());
		reply.set(replyKey, data.path(dataKey));
		return reply;
	}

	private ObjectNode version(JsonNode request) {
		int version;
		try {
			version = Integer.parseInt(request.path("version").asText().trim());
		} catch (NumberFormatException e) {
			version = 0;
		}
		JsonNode versions = data.path("versions");
		int latest = versions.path("latest").asInt();
		ObjectNode answer = JSON.createObjectNode();
		if (version < versions.path("lowest").asInt()) {
			answer.put("code", "1").put("message", "این نسخه دیگر پشتیبانی نمی شود. لطفا نسخه جدید را نصب کنید");
		} else if (version < latest) {
			answer.put("code", "2").put("message", "نسخه جدید برنامه منتشر شده است");
		} else {
			answer.put("code", "0").put("message", "برنامه به روز است");
		}
		answer.put("updateURL", "cashandcarry-" + latest + ".apk");
		ObjectNode reply = JSON.createObjectNode();
		reply.set("resultversion", answer);
		return reply;
	}

	private ObjectNode setOrder(JsonNode request) {
		JsonNode customer = customer(request.path("customerOrder"));
		if (customer == null) {
			return result(1, BAD_LOGIN);
		}
		JsonNode lines = request.path("order");
		if (!lines.isArray() || lines.size() == 0) {
			return result(2, "سفارش خالی است و ثبت نشد");
		}
		String id = String.valueOf(nextOrderId++);
		ObjectNode order = JSON.createObjectNode();
		order.put("username", customer.path("username").asText());
		order.put("date", LocalDateTime.now().format(DATE));
		order.put("invoice", "0");
		order.set("customerOrder", request.path("customerOrder"));
		order.set("order", lines);
		orders.put(id, order);
		return result(0, id);
	}

	private ObjectNode factorStatus(JsonNode request) {
		JsonNode customer = customer(request);
		if (customer == null) {
			return result(1, BAD_LOGIN);
		}
		ObjectNode reply = result(0, "");
		ArrayNode rows = reply.putArray("darkhastfactor");
		for (JsonNode requested : request.path("shomarehdarkhast")) {
			String id = requested.asText();
			ObjectNode order = orders.get(id);
			if (order != null && order.path("username").asText().equals(customer.path("username").asText())) {
				rows.addObject().put("shomarehdarkhast", id)
					.put("shomarehfactor", order.path("invoice").asText())
					.put("date", order.path("date").asText());
			}
		}
		return reply;
	}

	private ObjectNode report(String page, JsonNode request) {
		JsonNode customer = customer(request);
		if (customer == null) {
			return result(1, BAD_LOGIN);
		}
		return result(0, page + "?code=" + customer.path("ccMoshtary").asText());
	}

	/** The known customer whose username and password hash the request carries, or null. */
	private JsonNode customer(JsonNode request) {
		String username = request.path("username").asText();
		String password = request.path("password").asText();
		for (JsonNode customer : data.path("customers")) {
			if (customer.path("username").asText().equals(username)
				&& customer.path("passwordMd5").asText().equals(password)) {
				return customer;
			}
		}
		return null;
	}

	private static ObjectNode result(int code, String message) {
		ObjectNode reply = JSON.createObjectNode();
		reply.putObject("result").put("code", code).put("message", message);
		return reply;
	}
}
