/*
 * Stand-in for the app's ADService.asmx backend: the in-memory state of the stand-in, loaded from
 * the one seed file (stubs/adservice/seed.json), and the queries that more than one area needs
 * (lookups, the company's job list, the live counters, code names, paging, dates, pictures).
 *
 * Records are kept as Gson JsonObjects under the field names the app reads (AAB001, ACB210, ...).
 * Codes are stored as codes; names come from the seed's "dicts".
 * In seed.json a text that is exactly "@+N", "@-N" or "@0" is replaced at load time by the date N
 * days from today (yyyy-MM-dd), so fairs stay in the future and refresh dates stay recent.
 */
package adservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class State {
	private static final Pattern DATE_TOKEN = Pattern.compile("@([+-]\\d+|0)");

	final JsonObject settings;
	final JsonObject dicts;
	final JsonObject news;
	final List<JsonObject> companies = new ArrayList<JsonObject>();
	final List<JsonObject> jobs = new ArrayList<JsonObject>();
	final List<JsonObject> fairJobs = new ArrayList<JsonObject>();
	final List<JsonObject> seekers = new ArrayList<JsonObject>();
	final List<JsonObject> collections = new ArrayList<JsonObject>();
	final List<JsonObject> invitations = new ArrayList<JsonObject>();
	final List<JsonObject> applications = new ArrayList<JsonObject>();
	final List<JsonObject> fairs = new ArrayList<JsonObject>();
	final List<JsonObject> booths = new ArrayList<JsonObject>();
	final List<JsonObject> signins = new ArrayList<JsonObject>();
	final List<JsonObject> feedback = new ArrayList<JsonObject>();
	final List<JsonObject> installs = new ArrayList<JsonObject>();
	/** mid → phone waiting for its code (GetADAuthenticat → ADAuthenticat) */
	final Map<String, String> pendingPhone = new HashMap<String, String>();
	/** "mid phone" → the code last texted for that request, oldest first (FindPassWord, GetADAuthenticat) */
	final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
	/** uploaded pictures: path under weburl → bytes */
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	/** seeded pictures: path under weburl → colour "#RRGGBB" (drawn on demand) */
	final Map<String, String> colours = new HashMap<String, String>();
	private int nextId = 900000;

	private State(JsonObject seed) {
		settings = seed.getAsJsonObject("settings");
		dicts = seed.getAsJsonObject("dicts");
		news = seed.getAsJsonObject("news");
		addAll(companies, seed.getAsJsonArray("companies"));
		addAll(jobs, seed.getAsJsonArray("jobs"));
		addAll(seekers, seed.getAsJsonArray("seekers"));
		addAll(collections, seed.getAsJsonArray("collections"));
		addAll(invitations, seed.getAsJsonArray("invitations"));
		addAll(applications, seed.getAsJsonArray("applications"));
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pictures").entrySet()) {
			colours.put(e.getKey(), e.getValue().getAsString());
		}
		int boothId = 700000;
		for (JsonElement fe : seed.getAsJsonArray("fairs")) {
			JsonObject fair = fe.getAsJsonObject();
			fairs.add(fair);
			// 每个场地、每个日期各一套摊位：前缀+两位序号，如 A01
			for (JsonElement de : fair.getAsJsonArray("dates")) {
				for (JsonElement pe : fair.getAsJsonArray("places")) {
					JsonObject place = pe.getAsJsonObject();
					int count = place.get("count").getAsInt();
					for (int i = 1; i <= count; i++) {
						JsonObject b = new JsonObject();
						b.addProperty("CCZY01", String.valueOf(++boothId));
						b.addProperty("ACB330", str(fair, "ACB330"));
						b.addProperty("ACD250", str(place, "ACD250"));
						b.addProperty("date", de.getAsString());
						b.addProperty("ACE201", str(place, "prefix") + (i < 10 ? "0" : "") + i);
						b.addProperty("holder", "");
						b.addProperty("AAB004", "");
						b.addProperty("AAE036", "");
						b.addProperty("confirmed", false);
						b.addProperty("reserved", false);
						booths.add(b);
					}
				}
			}
		}
		// 已被预订/预留的摊位，及各单位的招聘会职位
		for (JsonElement be : seed.getAsJsonArray("bookings")) {
			JsonObject bk = be.getAsJsonObject();
			JsonObject b = booth(str(bk, "fair"), str(bk, "place"), str(bk, "date"), str(bk, "booth"));
			if (b == null) {
				throw new IllegalStateException("seed booking without booth: " + bk);
			}
			if (bk.has("reserved") && bk.get("reserved").getAsBoolean()) {
				b.addProperty("reserved", true);
				continue;
			}
			String holder = str(bk, "aab001");
			JsonObject c = company(holder);
			b.addProperty("holder", holder);
			b.addProperty("AAB004", c != null ? str(c, "AAB004") : str(bk, "AAB004"));
			b.addProperty("AAE036", str(bk, "AAE036"));
			b.addProperty("confirmed", true);
			if (bk.has("jobs")) {
				for (JsonElement je : bk.getAsJsonArray("jobs")) {
					JsonObject j = je.getAsJsonObject();
					j.addProperty("AAB001", holder);
					j.addProperty("CCZY01", str(b, "CCZY01"));
					j.addProperty("ACB330", str(b, "ACB330"));
					fairJobs.add(j);
				}
			}
		}
		addAll(signins, seed.getAsJsonArray("signins"));
	}

	/** Reads the seed file (UTF-8 JSON) and resolves its "@±N" dates. */
	static State load(String path) {
		try {
			String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
			JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
			return new State(resolveDates(seed).getAsJsonObject());
		} catch (IOException e) {
			throw new IllegalStateException("cannot read seed " + path, e);
		}
	}

	private static JsonElement resolveDates(JsonElement e) {
		if (e.isJsonObject()) {
			JsonObject o = e.getAsJsonObject();
			for (Map.Entry<String, JsonElement> en : o.entrySet()) {
				en.setValue(resolveDates(en.getValue()));
			}
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) {
				a.set(i, resolveDates(a.get(i)));
			}
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			Matcher m = DATE_TOKEN.matcher(e.getAsString());
			if (m.matches()) {
				return new JsonPrimitive(date(Integer.parseInt(m.group(1).replace("+", ""))));
			}
		}
		return e;
	}

	private static void addAll(List<JsonObject> to, JsonArray from) {
		if (from != null) {
			for (JsonElement e : from) {
				to.add(e.getAsJsonObject());
			}
		}
	}

	// ---- small helpers -------------------------------------------------------------------

	/** A field as text, "" when absent or JSON null (the app must never see null). */
	static String str(JsonObject o, String key) {
		if (o == null) {
			return "";
		}
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static String today() {
		return LocalDate.now().toString();
	}

	static String date(int offsetDays) {
		return LocalDate.now().plusDays(offsetDays).toString();
	}

	static int toInt(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	static double toDouble(String s, double dflt) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	/** A new id, numeric text (the app parses some ids with Integer.parseInt). */
	String newId() {
		return String.valueOf(++nextId);
	}

	/** Page (1-based) of a list; a page past the end is empty. */
	static <T> List<T> page(List<T> all, String page, int size) {
		int p = Math.max(1, toInt(page, 1));
		int from = (p - 1) * size;
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	/** Splits "a,b,c" into its non-blank parts. */
	static List<String> ids(String s) {
		List<String> out = new ArrayList<String>();
		for (String x : s.split(",")) {
			if (!x.trim().isEmpty()) {
				out.add(x.trim());
			}
		}
		return out;
	}

	/** Name of a code in one of the seed's dictionaries; the code itself when unknown. */
	String name(String dict, String code) {
		if (code == null || code.isEmpty()) {
			return "";
		}
		JsonObject d = dicts.getAsJsonObject(dict);
		JsonElement e = d == null ? null : d.get(code);
		if (e == null) {
			return code;
		}
		return e.isJsonObject() ? str(e.getAsJsonObject(), "name") : e.getAsString();
	}

	/** Parent id of a job category (craft tree), "" for a top level or unknown id. */
	String categoryParent(String code) {
		JsonElement e = dicts.getAsJsonObject("category").get(code);
		return e == null ? "" : str(e.getAsJsonObject(), "pid");
	}

	String setting(String key) {
		return str(settings, key);
	}

	// ---- lookups -------------------------------------------------------------------------

	JsonObject company(String aab001) {
		return find(companies, "AAB001", aab001);
	}

	JsonObject companyByMid(String ccmu01) {
		return find(companies, "CCMU01", ccmu01);
	}

	JsonObject companyByUser(String user) {
		return find(companies, "CCMU02", user);
	}

	JsonObject seeker(String aac001) {
		return find(seekers, "AAC001", aac001);
	}

	JsonObject job(String acb210) {
		return find(jobs, "ACB210", acb210);
	}

	JsonObject fairJob(String acb210) {
		return find(fairJobs, "ACB210", acb210);
	}

	JsonObject fair(String acb330) {
		return find(fairs, "ACB330", acb330);
	}

	JsonObject boothById(String cczy01) {
		return find(booths, "CCZY01", cczy01);
	}

	JsonObject booth(String fair, String place, String date, String label) {
		for (JsonObject b : booths) {
			if (str(b, "ACB330").equals(fair) && str(b, "ACD250").equals(place) && str(b, "date").equals(date)
					&& str(b, "ACE201").equals(label)) {
				return b;
			}
		}
		return null;
	}

	static JsonObject find(List<JsonObject> list, String key, String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		for (JsonObject o : list) {
			if (value.equals(str(o, key))) {
				return o;
			}
		}
		return null;
	}

	static List<JsonObject> where(List<JsonObject> list, String key, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : list) {
			if (value.equals(str(o, key))) {
				out.add(o);
			}
		}
		return out;
	}

	/** Newest first by a yyyy-MM-dd field, then by id. */
	static void newestFirst(List<JsonObject> list, final String dateKey, final String idKey) {
		list.sort((a, b) -> {
			int c = str(b, dateKey).compareTo(str(a, dateKey));
			return c != 0 ? c : Long.compare(toLong(str(b, idKey)), toLong(str(a, idKey)));
		});
	}

	private static long toLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- what several calls return -------------------------------------------------------

	/** The company's jobs (all states), newest first. */
	List<JsonObject> jobsOf(String aab001) {
		List<JsonObject> list = where(jobs, "AAB001", aab001);
		newestFirst(list, "AAE030", "ACB210");
		return list;
	}

	/** The full job list rows of /AppLogin, /AddUpdateQYJob, /SetJobsStatus, /DeleteJobs, /RefreshJob. */
	JsonArray joblist(String aab001) {
		JsonArray a = new JsonArray();
		for (JsonObject j : jobsOf(aab001)) {
			JsonObject r = new JsonObject();
			r.addProperty("ACB210", str(j, "ACB210"));
			r.addProperty("AAB001", str(j, "AAB001"));
			r.addProperty("CCA113", str(j, "CCA113"));
			r.addProperty("ACB21R", str(j, "ACB21R"));
			r.addProperty("ECC034", name("salary", str(j, "ACC034")));
			r.addProperty("CCPR05", "");
			r.addProperty("ACB208", str(j, "ACB208"));
			r.addProperty("CCZY09", str(j, "CCZY09"));
			r.addProperty("ABB773", str(j, "ABB773"));
			a.add(r);
		}
		return a;
	}

	/** Confirmed booth bookings of a company. */
	List<JsonObject> bookingsOf(String aab001) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject b : booths) {
			if (aab001.equals(str(b, "holder")) && b.get("confirmed").getAsBoolean()) {
				out.add(b);
			}
		}
		return out;
	}

	/** Applications to the company's jobs (the company id is kept on each application). */
	List<JsonObject> applicationsOf(String aab001) {
		return where(applications, "AAB001", aab001);
	}

	/** Live counters as integer strings: FBZ, ZWSQ, ZPH, BOOTH, RRCOUNT, YQCOUNT, CCZY09. */
	void counters(JsonObject out, JsonObject c) {
		String id = str(c, "AAB001");
		List<JsonObject> booked = bookingsOf(id);
		List<String> fairIds = new ArrayList<String>();
		for (JsonObject b : booked) {
			if (!fairIds.contains(str(b, "ACB330"))) {
				fairIds.add(str(b, "ACB330"));
			}
		}
		String last = "";
		for (JsonObject j : where(jobs, "AAB001", id)) {
			if (str(j, "CCZY09").compareTo(last) > 0) {
				last = str(j, "CCZY09");
			}
		}
		out.addProperty("FBZ", String.valueOf(where(jobs, "AAB001", id).size()));
		out.addProperty("ZWSQ", String.valueOf(applicationsOf(id).size()));
		out.addProperty("ZPH", String.valueOf(fairIds.size()));
		out.addProperty("BOOTH", String.valueOf(booked.size()));
		out.addProperty("RRCOUNT", String.valueOf(where(collections, "AAB001", id).size()));
		out.addProperty("YQCOUNT", String.valueOf(where(invitations, "AAB001", id).size()));
		out.addProperty("CCZY09", last);
	}

	/** Age in whole years from a birth date yyyy-MM-dd, "" when unknown. */
	static String age(String birth) {
		try {
			LocalDate b = LocalDate.parse(birth);
			return String.valueOf(java.time.Period.between(b, LocalDate.now()).getYears());
		} catch (RuntimeException e) {
			return "";
		}
	}

	// ---- pictures ------------------------------------------------------------------------

	/** Base64 of a posted image: the app pre-escapes "+" as "%2B", and "+" may arrive as " ". */
	static byte[] decodeImage(String value) {
		String s = value.replace("%2B", "+").replace("%2b", "+").replace(" ", "+").replaceAll("[\\r\\n\\t]", "");
		try {
			byte[] b = java.util.Base64.getMimeDecoder().decode(s);
			return b.length == 0 ? null : b;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** Bytes of a picture under weburl: an upload, or a seeded solid-colour PNG; null if none. */
	byte[] picture(String path) {
		byte[] b = uploads.get(path);
		if (b != null) {
			return b;
		}
		String c = colours.get(path);
		return c == null ? null : solidPng(120, 160, Integer.parseInt(c.substring(1), 16));
	}

	/** A w×h PNG of one colour (RGB 0xRRGGBB), made without AWT. */
	static byte[] solidPng(int w, int h, int rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(raw);
			byte[] row = new byte[1 + w * 3];
			for (int x = 0; x < w; x++) {
				row[1 + x * 3] = (byte) (rgb >> 16);
				row[2 + x * 3] = (byte) (rgb >> 8);
				row[3 + x * 3] = (byte) rgb;
			}
			for (int y = 0; y < h; y++) {
				z.write(row);
			}
			z.close();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			int32(ihdr, w);
			int32(ihdr, h);
			ihdr.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(png, "IHDR", ihdr.toByteArray());
			chunk(png, "IDAT", raw.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		int32(out, data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		int32(out, (int) crc.getValue());
	}

	private static void int32(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}
}
