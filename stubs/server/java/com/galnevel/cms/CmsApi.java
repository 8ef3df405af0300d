/*
 * The CMS replacement: a stand-in for the app's content server. This class answers its
 * endpoints from the parameters the app sends, in the shapes the app's parsing code reads, and
 * keeps what it is sent in the stores of CmsServer.
 */
package com.galnevel.cms;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CmsApi {

	/** A status code, a content type and a body. */
	static class Reply {
		final int code;
		final String type;
		final byte[] body;

		Reply(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}

		static Reply json(int code, String json) {
			return new Reply(code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		}

		static Reply json(Object json) {
			return json(200, json.toString());
		}
	}

	static Reply answer(String path, Map<String, String> p, String host) throws Exception {
		switch (path) {
		case "mobapps/api":
			return appData(p);
		case "users/get_apps":
			return getApps(p);
		case "deviceregistrations/registerdevice":
			return registerDevice(p);
		case "deviceregistrations/unregisterdevice.php":
			return unregisterDevice(p);
		case "fans/check_account":
			return checkAccount(p);
		case "fans/login":
			return socialLogin(p);
		case "fans/create_account":
			return createAccount(p);
		case "fans/forgot_password":
			return forgotPassword(p);
		case "fans/update_password":
			return updatePassword(p);
		case "comments/getcomments":
			return getComments(p);
		case "comments/postacomment":
			return postComment(p);
		case "likes/likeapost":
			return like(p);
		case "ratings/rate":
			return rate(p);
		case "orders/add":
			return addOrder(p);
		case "orders/api":
			return pastOrders(p);
		case "locations/punchcards":
			return punchCards(p);
		case "punchcards/validatepunch":
			return validatePunch(p);
		case "punchcards/redeem":
			return redeem(p);
		case "reservations/makeReservation":
			return makeReservation(p);
		case "service_mailing_newdevice.php":
			return mailingList(p);
		case "mailings/download":
			return musicDownload(p);
		case "posts/get_artist_posts":
			return posts(p);
		case "fanwalls/postmessage":
			return postMessage(p);
		}
		if (path.startsWith("uploads/")) {
			byte[] b;
			synchronized (CmsServer.state()) {
				b = CmsServer.uploads().get(path.substring("uploads/".length()));
			}
			if (b != null)
				return new Reply(200, "image/jpeg", b);
		} else if (path.startsWith("img/")) {
			return new Reply(200, "image/png", png(path));
		} else if (path.startsWith("files/") && path.endsWith(".pdf")) {
			return new Reply(200, "application/pdf", pdf(path.substring(path.lastIndexOf('/') + 1)));
		}
		return Reply.json(404, "{\"error\":\"Not found: /" + path.replace("\"", "") + "\"}");
	}

	// ---- seed data ----

	/** Fills the stores from stubs/server/social.json (fans, posts, comments, likes, ratings). */
	static void seed() {
		try {
			JSONObject social = new JSONObject(text(new File(CmsServer.dataDir(), "social.json")));
			String[][] stores = { { "fans", "accounts" }, { "posts", "posts" }, { "comments", "comments" },
					{ "likes", "likes" }, { "ratings", "ratings" } };
			synchronized (CmsServer.state()) {
				for (String[] s : stores) {
					JSONArray a = social.optJSONArray(s[0]);
					for (int i = 0; a != null && i < a.length(); i++)
						CmsServer.store(s[1]).add(record(a.getJSONObject(i)));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("CMS replacement: cannot read stubs/server/social.json", e);
		}
	}

	// ---- app data ----

	/**
	 * mobapps/api.json?app_id=&version=&release= : {"result":{"version","status","data"}} from
	 * stubs/server/app-ID.json, with the fan wall posts and the item ratings the server holds put
	 * in. The served version counts what changed since the start, and an app that already has it
	 * gets "data": null. An unknown app id gets an answer without "result".
	 */
	private static Reply appData(Map<String, String> p) throws Exception {
		String appId = p.get("app_id");
		JSONObject app = app(appId);
		if (app == null)
			return Reply.json(new JSONObject().put("error", "No app with id " + appId));
		JSONObject data = app.getJSONObject("data");
		data.put("Post", postArray(appId));
		putRatings(data);
		String version = app.getString("version") + "." + changes();
		JSONObject result = new JSONObject();
		result.put("version", version);
		result.put("status", app.getString("status"));
		result.put("data", version.equals(p.get("version")) ? JSONObject.NULL : data);
		return Reply.json(new JSONObject().put("result", result));
	}

	/** The parsed file stubs/server/app-ID.json, or null. */
	static JSONObject app(String appId) throws IOException, JSONException {
		if (appId == null || !appId.matches("[0-9]+"))
			return null;
		File f = new File(CmsServer.dataDir(), "app-" + appId + ".json");
		if (!f.isFile())
			return null;
		return new JSONObject(text(f));
	}

	private static int changes() {
		synchronized (CmsServer.state()) {
			Object n = CmsServer.state().get("changes");
			return n == null ? 0 : (Integer) n;
		}
	}

	/** Counts a change to what the app data holds (posts, comments, likes, ratings). */
	private static void changed() {
		synchronized (CmsServer.state()) {
			CmsServer.state().put("changes", changes() + 1);
		}
	}

	/**
	 * Sets each catalog item's "Rating" to [{id, item_id, ratingcount, itemrating}] from the
	 * ratings held for class Item, where there are any.
	 */
	private static void putRatings(Object node) throws JSONException {
		if (node instanceof JSONArray) {
			JSONArray a = (JSONArray) node;
			for (int i = 0; i < a.length(); i++)
				putRatings(a.get(i));
		} else if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			Iterator<String> keys = o.keys();
			List<String> names = new ArrayList<String>();
			while (keys.hasNext())
				names.add(keys.next());
			for (String k : names) {
				Object v = o.get(k);
				if (k.equals("Item") && v instanceof JSONArray) {
					JSONArray items = (JSONArray) v;
					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.optJSONObject(i);
						if (item != null && item.has("id") && item.has("Rating"))
							putItemRating(item);
					}
				}
				putRatings(v);
			}
		}
	}

	private static void putItemRating(JSONObject item) throws JSONException {
		String id = item.getString("id");
		int count = 0;
		double sum = 0;
		synchronized (CmsServer.state()) {
			for (Map<String, String> r : CmsServer.store("ratings")) {
				if ("item".equalsIgnoreCase(r.get("class")) && id.equals(r.get("foreign_id"))) {
					count++;
					sum += parseDouble(r.get("rating"));
				}
			}
		}
		if (count == 0)
			return;
		JSONObject rating = new JSONObject();
		rating.put("id", Integer.parseInt(id));
		rating.put("item_id", Integer.parseInt(id));
		rating.put("ratingcount", count);
		rating.put("itemrating", Math.round(sum / count * 10) / 10.0);
		item.put("Rating", new JSONArray().put(rating));
	}

	// ---- preview and customized app: users/get_apps.json ----

	/**
	 * POST username and password (Base64 of the password, as the preview login sends it):
	 * {"success":true,"user_id","data":[app...]}. A customized app sends only the user id as
	 * username. Users are in stubs/server/users.json.
	 */
	private static Reply getApps(Map<String, String> p) throws Exception {
		String username = p.get("username");
		String password = p.get("password");
		JSONArray users = new JSONArray(text(new File(CmsServer.dataDir(), "users.json")));
		for (int i = 0; i < users.length(); i++) {
			JSONObject u = users.getJSONObject(i);
			boolean match;
			if (password == null) {
				match = u.getString("user_id").equals(username) || u.getString("username").equalsIgnoreCase(username);
			} else {
				String plain;
				try {
					plain = new String(Base64.getMimeDecoder().decode(password.trim()), StandardCharsets.UTF_8);
				} catch (IllegalArgumentException e) {
					plain = null;
				}
				match = u.getString("username").equalsIgnoreCase(username) && u.getString("password").equals(plain);
			}
			if (match) {
				JSONObject r = new JSONObject();
				r.put("success", true);
				r.put("user_id", u.getString("user_id"));
				r.put("data", u.getJSONArray("apps"));
				return Reply.json(r);
			}
		}
		return Reply.json(new JSONObject().put("success", false).put("message", "Invalid username or password"));
	}

	// ---- push registration ----

	/** POST mobapp_id, deviceId, deviceType, tokenId, latitude, longitude. */
	private static Reply registerDevice(Map<String, String> p) throws JSONException {
		synchronized (CmsServer.state()) {
			List<Map<String, String>> devices = CmsServer.store("devices");
			for (Iterator<Map<String, String>> it = devices.iterator(); it.hasNext();) {
				Map<String, String> d = it.next();
				if (eq(d.get("mobapp_id"), p.get("mobapp_id")) && eq(d.get("deviceId"), p.get("deviceId")))
					it.remove();
			}
			Map<String, String> d = new LinkedHashMap<String, String>(p);
			d.put("created", now());
			devices.add(d);
		}
		return Reply.json(new JSONObject().put("success", true).put("message", "Device registered"));
	}

	/** POST reg_id, app_id (the app's name): forgets the registrations with that token. */
	private static Reply unregisterDevice(Map<String, String> p) throws JSONException {
		int removed = 0;
		synchronized (CmsServer.state()) {
			for (Iterator<Map<String, String>> it = CmsServer.store("devices").iterator(); it.hasNext();) {
				if (eq(it.next().get("tokenId"), p.get("reg_id"))) {
					it.remove();
					removed++;
				}
			}
		}
		return Reply.json(new JSONObject().put("success", removed > 0));
	}

	// ---- fan accounts ----

	/** The account whose login_id (phone) or email is the given login, or null. */
	private static Map<String, String> account(String login) {
		if (login == null)
			return null;
		for (Map<String, String> a : CmsServer.store("accounts")) {
			if (login.equals(a.get("login_id")) || login.equalsIgnoreCase(String.valueOf(a.get("email"))))
				return a;
		}
		return null;
	}

	static Map<String, String> fanById(String fanId) {
		synchronized (CmsServer.state()) {
			for (Map<String, String> a : CmsServer.store("accounts")) {
				if (eq(a.get("fan_id"), fanId))
					return a;
			}
			return null;
		}
	}

	private static JSONObject result(int status, String message) throws JSONException {
		return new JSONObject().put("status", status).put("message", message);
	}

	private static JSONObject withFan(JSONObject result, Map<String, String> a) throws JSONException {
		result.put("fan_id", a.get("fan_id"));
		result.put("name", a.get("name") == null ? JSONObject.NULL : a.get("name"));
		result.put("email", a.get("email") == null ? JSONObject.NULL : a.get("email"));
		return result;
	}

	/** POST login_id (phone or email), password. */
	private static Reply checkAccount(Map<String, String> p) throws JSONException {
		JSONObject r;
		synchronized (CmsServer.state()) {
			Map<String, String> a = account(p.get("login_id"));
			if (a == null || !"1".equals(a.get("verified")))
				r = result(0, "No account found for " + p.get("login_id"));
			else if (!eq(a.get("password"), p.get("password")))
				r = result(0, "Wrong password");
			else
				r = withFan(result(1, "Logged in"), a);
		}
		return Reply.json(new JSONObject().put("result", r));
	}

	/**
	 * GET deviceId, deviceType, name, userid, photo, loginThrough: a fan signed in through
	 * Facebook or Twitter; made on the first call. {"success":"1","user_id":fan id}.
	 */
	private static Reply socialLogin(Map<String, String> p) throws JSONException {
		String userid = p.get("userid");
		if (userid == null || userid.length() == 0)
			return Reply.json(new JSONObject().put("success", "0").put("message", "userid missing"));
		Map<String, String> found = null;
		synchronized (CmsServer.state()) {
			for (Map<String, String> a : CmsServer.store("accounts")) {
				if (userid.equals(a.get("userid")) && eq(a.get("loginThrough"), p.get("loginThrough")))
					found = a;
			}
			if (found == null) {
				found = new LinkedHashMap<String, String>();
				found.put("fan_id", "" + CmsServer.next("fan", 101));
				found.put("userid", userid);
				found.put("loginThrough", p.get("loginThrough"));
				found.put("verified", "1");
				CmsServer.store("accounts").add(found);
			}
			found.put("name", p.get("name"));
			found.put("userPhoto", p.get("photo"));
			found.put("deviceId", p.get("deviceId"));
			found.put("deviceType", p.get("deviceType"));
		}
		return Reply.json(new JSONObject().put("success", "1").put("user_id", found.get("fan_id")));
	}

	/**
	 * POST login_id (phone), password, name, email: sends a code ({"result":{"status":1,"code"}});
	 * with verify=true the account is made ({"result":{"status":1,"fan_id","name","email"}}).
	 */
	private static Reply createAccount(Map<String, String> p) throws JSONException {
		JSONObject r;
		synchronized (CmsServer.state()) {
			String login = p.get("login_id");
			Map<String, String> a = account(login);
			if (a != null && "1".equals(a.get("verified"))) {
				r = result(0, "An account with " + login + " already exists");
			} else {
				if (a == null) {
					a = new LinkedHashMap<String, String>();
					a.put("fan_id", "" + CmsServer.next("fan", 101));
					a.put("login_id", login);
					a.put("verified", "0");
					CmsServer.store("accounts").add(a);
				}
				a.put("password", p.get("password"));
				a.put("name", p.get("name"));
				a.put("email", p.get("email"));
				if ("true".equalsIgnoreCase(p.get("verify"))) {
					a.put("verified", "1");
					r = withFan(result(1, "Your account has been created"), a);
				} else {
					a.put("code", code());
					r = result(1, "A verification code has been sent to " + login).put("code", a.get("code"));
				}
			}
		}
		return Reply.json(new JSONObject().put("result", r));
	}

	/** POST login_id: a code to set a new password with. */
	private static Reply forgotPassword(Map<String, String> p) throws JSONException {
		JSONObject r;
		synchronized (CmsServer.state()) {
			Map<String, String> a = account(p.get("login_id"));
			if (a == null || !"1".equals(a.get("verified"))) {
				r = result(0, "No account found for " + p.get("login_id"));
			} else {
				a.put("code", code());
				r = result(1, "A verification code has been sent to " + p.get("login_id")).put("code", a.get("code"));
			}
		}
		return Reply.json(new JSONObject().put("result", r));
	}

	/** POST login_id, password: the new password. */
	private static Reply updatePassword(Map<String, String> p) throws JSONException {
		JSONObject r;
		synchronized (CmsServer.state()) {
			Map<String, String> a = account(p.get("login_id"));
			if (a == null || !"1".equals(a.get("verified"))) {
				r = result(0, "No account found for " + p.get("login_id"));
			} else {
				a.put("password", p.get("password"));
				r = withFan(result(1, "Your password has been changed"), a);
			}
		}
		return Reply.json(new JSONObject().put("result", r));
	}

	/** A four digit verification code. */
	private static String code() {
		return String.valueOf(1000 + (int) (Math.random() * 9000));
	}

	// ---- comments, likes, ratings ----

	/**
	 * GET foreign_id, class, fan_id: {"result":{"data":[{"Comment":{...},"Fan":{...}}]}}, the
	 * comments on that object, oldest first; liked_by_me for the asking fan, rating the
	 * commenter's own rating of the object.
	 */
	private static Reply getComments(Map<String, String> p) throws JSONException {
		JSONArray data = new JSONArray();
		synchronized (CmsServer.state()) {
			for (Map<String, String> c : CmsServer.store("comments")) {
				if (!eqIgnoreCase(c.get("class"), p.get("class")) || !eq(c.get("foreign_id"), p.get("foreign_id")))
					continue;
				JSONObject comment = new JSONObject();
				comment.put("id", c.get("id"));
				comment.put("comment", str(c.get("comment")));
				comment.put("img", str(c.get("img")));
				comment.put("thumbImg", str(c.get("thumbImg")));
				comment.put("created", c.get("created"));
				comment.put("liked_by_me", liked("Comment", c.get("id"), p.get("fan_id")) ? "1" : "0");
				comment.put("rating", fanRating(c.get("class"), c.get("foreign_id"), c.get("fan_id")));
				JSONObject fan = new JSONObject();
				String[] name = names(c.get("fan_id"));
				fan.put("firstName", name[0]);
				fan.put("lastName", name[1] == null ? JSONObject.NULL : name[1]);
				fan.put("userPhoto", photo(c.get("fan_id")));
				data.put(new JSONObject().put("Comment", comment).put("Fan", fan));
			}
		}
		return Reply.json(new JSONObject().put("result", new JSONObject().put("status", "1").put("data", data)));
	}

	/**
	 * POST (multipart) mobapp_id, class, foreign_id, fan_id, comment, img, thumbImg, video_url,
	 * latitude, longitude.
	 */
	private static Reply postComment(Map<String, String> p) throws JSONException {
		JSONObject r = new JSONObject();
		synchronized (CmsServer.state()) {
			if (p.get("fan_id") == null || p.get("foreign_id") == null || p.get("class") == null) {
				r.put("status", "0").put("msg", "The comment could not be saved");
			} else {
				Map<String, String> c = new LinkedHashMap<String, String>(p);
				c.put("id", "" + CmsServer.next("comment", 1001));
				c.put("created", now());
				CmsServer.store("comments").add(c);
				changed();
				r.put("status", "1").put("msg", "The comment has been saved").put("id", c.get("id"));
			}
		}
		return Reply.json(new JSONObject().put("result", r));
	}

	/** POST (multipart) fan_id, foreign_id, class, like (1 like, 0 unlike). */
	private static Reply like(Map<String, String> p) throws JSONException {
		JSONObject r = new JSONObject().put("status", "1");
		synchronized (CmsServer.state()) {
			List<Map<String, String>> likes = CmsServer.store("likes");
			for (Iterator<Map<String, String>> it = likes.iterator(); it.hasNext();) {
				Map<String, String> l = it.next();
				if (eqIgnoreCase(l.get("class"), p.get("class")) && eq(l.get("foreign_id"), p.get("foreign_id"))
						&& eq(l.get("fan_id"), p.get("fan_id")))
					it.remove();
			}
			if ("1".equals(p.get("like"))) {
				Map<String, String> l = new LinkedHashMap<String, String>();
				l.put("id", "" + CmsServer.next("like", 1001));
				l.put("class", p.get("class"));
				l.put("foreign_id", p.get("foreign_id"));
				l.put("fan_id", p.get("fan_id"));
				l.put("created", now());
				likes.add(l);
				r.put("msg", "The like has been saved");
			} else {
				r.put("msg", "You unliked this item.");
			}
			changed();
		}
		return Reply.json(new JSONObject().put("result", r));
	}

	private static boolean liked(String cls, String foreignId, String fanId) {
		for (Map<String, String> l : CmsServer.store("likes")) {
			if (eqIgnoreCase(l.get("class"), cls) && eq(l.get("foreign_id"), foreignId) && eq(l.get("fan_id"), fanId))
				return true;
		}
		return false;
	}

	/** POST (multipart) class, foreign_id, fan_id, rating: a fan's rating replaces its earlier one. */
	private static Reply rate(Map<String, String> p) throws JSONException {
		int count = 0;
		double sum = 0;
		synchronized (CmsServer.state()) {
			List<Map<String, String>> ratings = CmsServer.store("ratings");
			for (Iterator<Map<String, String>> it = ratings.iterator(); it.hasNext();) {
				Map<String, String> r = it.next();
				if (eqIgnoreCase(r.get("class"), p.get("class")) && eq(r.get("foreign_id"), p.get("foreign_id"))
						&& eq(r.get("fan_id"), p.get("fan_id")))
					it.remove();
			}
			Map<String, String> r = new LinkedHashMap<String, String>();
			r.put("class", p.get("class"));
			r.put("foreign_id", p.get("foreign_id"));
			r.put("fan_id", p.get("fan_id"));
			r.put("rating", p.get("rating"));
			r.put("created", now());
			ratings.add(r);
			changed();
			for (Map<String, String> x : ratings) {
				if (eqIgnoreCase(x.get("class"), p.get("class")) && eq(x.get("foreign_id"), p.get("foreign_id"))) {
					count++;
					sum += parseDouble(x.get("rating"));
				}
			}
		}
		JSONObject r = new JSONObject().put("status", "1").put("msg", "The rating has been saved")
				.put("ratingcount", count).put("itemrating", Math.round(sum / count * 10) / 10.0);
		return Reply.json(new JSONObject().put("result", r));
	}

	/** A fan's rating of an object as text, "0" when none. */
	private static String fanRating(String cls, String foreignId, String fanId) {
		for (Map<String, String> r : CmsServer.store("ratings")) {
			if (eqIgnoreCase(r.get("class"), cls) && eq(r.get("foreign_id"), foreignId) && eq(r.get("fan_id"), fanId))
				return r.get("rating");
		}
		return "0";
	}

	// ---- fans as the posts and comments show them ----

	/** First and last name of a fan (last may be null). */
	private static String[] names(String fanId) {
		Map<String, String> a = fanById(fanId);
		String name = a == null || a.get("name") == null ? "Fan " + fanId : a.get("name").trim();
		int sp = name.indexOf(' ');
		return sp < 0 ? new String[] { name, null } : new String[] { name.substring(0, sp), name.substring(sp + 1) };
	}

	private static String photo(String fanId) {
		Map<String, String> a = fanById(fanId);
		return a == null || a.get("userPhoto") == null ? "" : a.get("userPhoto");
	}

	/** The "Fan" object of a post or comment. */
	private static JSONObject fanObject(String fanId) throws JSONException {
		Map<String, String> a = fanById(fanId);
		String[] name = names(fanId);
		JSONObject f = new JSONObject();
		f.put("id", parseInt(fanId));
		f.put("created", a == null || a.get("created") == null ? "1400000000" : a.get("created"));
		f.put("modified", a == null || a.get("created") == null ? "1400000000" : a.get("created"));
		f.put("firstName", name[0]);
		f.put("lastName", name[1] == null ? JSONObject.NULL : name[1]);
		f.put("email", a == null || a.get("email") == null ? JSONObject.NULL : a.get("email"));
		f.put("userPhoto", photo(fanId));
		f.put("birthYear", JSONObject.NULL);
		f.put("gender", JSONObject.NULL);
		f.put("postalCode", JSONObject.NULL);
		f.put("deviceId", a == null || a.get("deviceId") == null ? JSONObject.NULL : a.get("deviceId"));
		f.put("deviceType", a == null || a.get("deviceType") == null ? "2" : a.get("deviceType"));
		f.put("latitude", JSONObject.NULL);
		f.put("longitude", JSONObject.NULL);
		f.put("loginVia", a == null || a.get("loginThrough") == null ? "1" : a.get("loginThrough"));
		f.put("country_id", 0);
		f.put("avatar", photo(fanId));
		return f;
	}

	private static JSONArray likeArray(String cls, String foreignId, String appId) throws JSONException {
		JSONArray likes = new JSONArray();
		for (Map<String, String> l : CmsServer.store("likes")) {
			if (eqIgnoreCase(l.get("class"), cls) && eq(l.get("foreign_id"), foreignId)) {
				JSONObject o = new JSONObject();
				o.put("id", parseInt(l.get("id")));
				o.put("mobapp_id", appId);
				o.put("created", l.get("created"));
				o.put("modified", l.get("created"));
				o.put("class", l.get("class"));
				o.put("foreign_id", parseLong(l.get("foreign_id")));
				o.put("fan_id", parseLong(l.get("fan_id")));
				likes.put(o);
			}
		}
		return likes;
	}

	// ---- fan wall ----

	/**
	 * The fan wall of an app, newest first, each post with its fan, its comments (class Post)
	 * with their fans and likes, and its likes.
	 */
	static JSONArray postArray(String appId) throws JSONException {
		JSONArray out = new JSONArray();
		synchronized (CmsServer.state()) {
			List<Map<String, String>> posts = CmsServer.store("posts");
			for (int i = posts.size() - 1; i >= 0; i--) {
				Map<String, String> p = posts.get(i);
				if (!eq(p.get("mobapp_id"), appId))
					continue;
				JSONObject o = new JSONObject();
				o.put("id", parseInt(p.get("id")));
				o.put("mobapp_id", parseInt(appId));
				o.put("created", p.get("created"));
				o.put("modified", p.get("created"));
				o.put("fan_id", parseInt(p.get("fan_id")));
				o.put("userType", parseInt(or(p.get("userType"), "2")));
				o.put("post", str(p.get("post")));
				o.put("img", str(p.get("img")));
				o.put("thumbImg", str(or(p.get("thumbImg"), p.get("img"))));
				o.put("video_url", str(p.get("video_url")));
				o.put("latitude", or(p.get("latitude"), ""));
				o.put("longitude", or(p.get("longitude"), ""));
				o.put("views", or(p.get("views"), "0"));
				o.put("status", or(p.get("status"), "1"));
				o.put("Fan", fanObject(p.get("fan_id")));
				JSONArray comments = new JSONArray();
				for (Map<String, String> c : CmsServer.store("comments")) {
					if (!eqIgnoreCase(c.get("class"), "Post") || !eq(c.get("foreign_id"), p.get("id")))
						continue;
					JSONObject co = new JSONObject();
					co.put("id", parseInt(c.get("id")));
					co.put("created", c.get("created"));
					co.put("modified", c.get("created"));
					co.put("class", "Post");
					co.put("foreign_id", parseLong(c.get("foreign_id")));
					co.put("fan_id", parseLong(c.get("fan_id")));
					co.put("comment", str(c.get("comment")));
					co.put("img", str(c.get("img")));
					co.put("thumbImg", str(c.get("thumbImg")));
					co.put("video_url", str(c.get("video_url")));
					co.put("latitude", or(c.get("latitude"), ""));
					co.put("longitude", or(c.get("longitude"), ""));
					co.put("views", "0");
					co.put("status", "1");
					co.put("userType", 2);
					co.put("Fan", fanObject(c.get("fan_id")));
					co.put("Like", likeArray("Comment", c.get("id"), appId));
					comments.put(co);
				}
				o.put("Comment", comments);
				o.put("Like", likeArray("Post", p.get("id"), appId));
				out.put(o);
			}
		}
		return out;
	}

	/** GET app_id: {"result":{"data":{"Post":[...]}}}. */
	private static Reply posts(Map<String, String> p) throws JSONException {
		JSONObject data = new JSONObject().put("Post", postArray(p.get("app_id")));
		return Reply.json(new JSONObject().put("result", new JSONObject().put("status", "1").put("data", data)));
	}

	/** POST (multipart) mobapp_id, fan_id, post, img, latitude, longitude. */
	private static Reply postMessage(Map<String, String> p) throws JSONException {
		JSONObject r = new JSONObject();
		synchronized (CmsServer.state()) {
			if (p.get("fan_id") == null || p.get("mobapp_id") == null) {
				r.put("status", "0").put("msg", "Please log in to post on the fan wall");
			} else {
				Map<String, String> post = new LinkedHashMap<String, String>();
				post.put("id", "" + CmsServer.next("post", 1001));
				post.put("mobapp_id", p.get("mobapp_id"));
				post.put("fan_id", p.get("fan_id"));
				post.put("userType", "2");
				post.put("post", or(p.get("post"), ""));
				post.put("img", or(p.get("img"), ""));
				post.put("latitude", or(p.get("latitude"), ""));
				post.put("longitude", or(p.get("longitude"), ""));
				post.put("created", now());
				CmsServer.store("posts").add(post);
				changed();
				r.put("status", "1").put("msg", "Your post has been saved").put("id", post.get("id"));
			}
		}
		return Reply.json(new JSONObject().put("result", r));
	}

	// ---- orders ----

	/**
	 * POST mobapp_id, fan_id, special_instruction, amount, location_id, ordertype,
	 * ShippingAddress (JSON), items (JSON), transaction_id, transaction_type.
	 */
	private static Reply addOrder(Map<String, String> p) throws JSONException {
		String fanId = p.get("fan_id");
		if (fanId == null || !fanId.matches("[0-9]+"))
			return Reply.json(new JSONObject().put("success", false).put("error", "Please log in to place an order"));
		JSONArray items;
		try {
			items = new JSONArray(or(p.get("items"), "[]"));
			new JSONObject(or(p.get("ShippingAddress"), "{}"));
		} catch (JSONException e) {
			return Reply.json(new JSONObject().put("success", false).put("error", "The order could not be read"));
		}
		if (items.length() == 0)
			return Reply.json(new JSONObject().put("success", false).put("error", "The cart is empty"));
		String id;
		synchronized (CmsServer.state()) {
			Map<String, String> o = new LinkedHashMap<String, String>(p);
			id = "" + CmsServer.next("order", 1);
			o.put("id", id);
			o.put("created", now());
			CmsServer.store("orders").add(o);
		}
		return Reply.json(new JSONObject().put("success", true).put("order_id", id));
	}

	/** GET app_id, fan_id: {"orders":[...]} of that fan, newest first. */
	private static Reply pastOrders(Map<String, String> p) throws Exception {
		JSONArray out = new JSONArray();
		JSONObject app = app(p.get("app_id"));
		JSONArray locations = app == null ? new JSONArray() : app.getJSONObject("data").optJSONArray("Location");
		List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
		synchronized (CmsServer.state()) {
			for (Map<String, String> o : CmsServer.store("orders")) {
				if (eq(o.get("mobapp_id"), p.get("app_id")) && eq(o.get("fan_id"), p.get("fan_id")))
					orders.add(0, new LinkedHashMap<String, String>(o));
			}
		}
		for (Map<String, String> o : orders) {
			JSONObject location = byId(locations, o.get("location_id"));
			JSONObject address = new JSONObject(or(o.get("ShippingAddress"), "{}"));
			long created = Long.parseLong(o.get("created"));
			JSONObject order = new JSONObject();
			order.put("id", o.get("id"));
			order.put("mobapp_id", o.get("mobapp_id"));
			order.put("fan_id", o.get("fan_id"));
			order.put("location_id", o.get("location_id"));
			order.put("ordertype", o.get("ordertype"));
			order.put("email", address.optString("email", ""));
			order.put("shipping_address_id", o.get("id"));
			order.put("special_instruction", str(o.get("special_instruction")));
			order.put("amount", str(o.get("amount")));
			order.put("created", created);
			order.put("modified", created);
			JSONObject ship = new JSONObject();
			ship.put("id", o.get("id"));
			ship.put("fan_id", o.get("fan_id"));
			ship.put("name", address.optString("name", ""));
			ship.put("phone", address.optString("phone", ""));
			ship.put("address_line_1", address.optString("address_line_1", ""));
			ship.put("address_line_2", address.optString("address_line_2", ""));
			ship.put("city", address.optString("city", ""));
			ship.put("state", "");
			ship.put("zipcode", "");
			ship.put("country_id", "");
			ship.put("created", created);
			ship.put("modified", created);
			ship.put("email", address.optString("email", ""));
			ship.put("Fan", new JSONObject().put("firstName", names(o.get("fan_id"))[0]));
			JSONObject loc = new JSONObject();
			loc.put("id", o.get("location_id"));
			loc.put("name", location == null ? "" : location.optString("name", ""));
			JSONArray items = new JSONArray();
			JSONArray ordered = new JSONArray(or(o.get("items"), "[]"));
			JSONObject catalog = location != null && location.has("Catalog") ? location.getJSONObject("Catalog")
					: app == null ? null : app.getJSONObject("data").optJSONObject("Catalog");
			if (catalog != null)
				putRatings(catalog);
			for (int i = 0; i < ordered.length(); i++) {
				JSONObject line = ordered.getJSONObject(i);
				String itemId = line.getString("item_id");
				JSONObject item = findItem(catalog, itemId);
				JSONObject it = new JSONObject();
				it.put("id", parseInt(itemId));
				it.put("name", item == null ? "" : item.optString("name", ""));
				it.put("price", item == null ? "0" : money(item.optDouble("price", 0)));
				it.put("OrdersItem", new JSONObject().put("quantity", line.optInt("quantity", 1)));
				it.put("Rating", item == null || !item.has("Rating") ? new JSONArray() : item.getJSONArray("Rating"));
				JSONArray attributes = new JSONArray();
				addAttributes(attributes, item, "Addon", "addon", line.optJSONArray("addons"), itemId, line);
				addAttributes(attributes, item, "Option", "option", line.optJSONArray("options"), itemId, line);
				it.put("attributes", attributes);
				items.put(it);
			}
			JSONObject entry = new JSONObject();
			entry.put("Order", order);
			entry.put("ShippingAddress", ship);
			entry.put("Location", loc);
			entry.put("Item", items);
			out.put(entry);
		}
		return Reply.json(new JSONObject().put("orders", out));
	}

	/** One {"oi","a","ao"} entry per chosen value of the item's add-on or option groups. */
	private static void addAttributes(JSONArray attributes, JSONObject item, String groupKey, String type,
			JSONArray chosen, String itemId, JSONObject line) throws JSONException {
		if (chosen == null)
			return;
		for (int i = 0; i < chosen.length(); i++) {
			JSONObject c = chosen.getJSONObject(i);
			String groupName = "";
			String choice = "";
			double price = 0;
			JSONArray groups = item == null ? null : item.optJSONArray(groupKey);
			for (int g = 0; groups != null && g < groups.length(); g++) {
				JSONObject group = groups.getJSONObject(g);
				JSONArray values = group.optJSONArray("AttributeOption");
				for (int v = 0; values != null && v < values.length(); v++) {
					JSONObject value = values.getJSONObject(v);
					if (value.optString("id").equals(c.optString("attribute_option_id"))) {
						groupName = group.optString("name", "");
						choice = value.optString("name", "");
						price = value.optDouble("price", 0);
					}
				}
			}
			JSONObject a = new JSONObject();
			a.put("oi", new JSONObject().put("item_id", parseInt(itemId)).put("quantity", "" + line.optInt("quantity", 1)));
			a.put("a", new JSONObject().put("type", type).put("name", groupName));
			a.put("ao", new JSONObject().put("choice", choice).put("price", money(price)));
			attributes.put(a);
		}
	}

	/** The catalog item with that id, searched through every section. */
	private static JSONObject findItem(Object node, String id) throws JSONException {
		if (node instanceof JSONArray) {
			JSONArray a = (JSONArray) node;
			for (int i = 0; i < a.length(); i++) {
				JSONObject f = findItem(a.get(i), id);
				if (f != null)
					return f;
			}
		} else if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			JSONArray items = o.optJSONArray("Item");
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				if (item != null && item.optString("id").equals(id))
					return item;
			}
			Iterator<String> keys = o.keys();
			while (keys.hasNext()) {
				JSONObject f = findItem(o.get(keys.next()), id);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	// ---- punch cards ----

	/**
	 * GET app_id, location_id, device_id: {"result":{"Loyality":[card...]}}, the punch cards of
	 * that location in the app data.
	 */
	private static Reply punchCards(Map<String, String> p) throws Exception {
		JSONObject app = app(p.get("app_id"));
		if (app == null)
			return Reply.json(new JSONObject().put("result", new JSONObject().put("status", "0").put("message", "No app with id " + p.get("app_id"))));
		JSONObject location = byId(app.getJSONObject("data").optJSONArray("Location"), p.get("location_id"));
		JSONArray cards = location == null || !location.has("Loyality") ? new JSONArray() : location.getJSONArray("Loyality");
		return Reply.json(new JSONObject().put("result", new JSONObject().put("status", "1").put("Loyality", cards)));
	}

	/** The punch card with that id in an app's locations, or null. */
	private static JSONObject card(String appId, String cardId) throws Exception {
		JSONObject app = app(appId);
		JSONArray locations = app == null ? null : app.getJSONObject("data").optJSONArray("Location");
		for (int i = 0; locations != null && i < locations.length(); i++) {
			JSONObject c = byId(locations.getJSONObject(i).optJSONArray("Loyality"), cardId);
			if (c != null)
				return c;
		}
		return null;
	}

	/**
	 * POST AppId, punchcard_id, UDID, secret_code, location_id: {"status":"1"} and a punch counted
	 * when the code is the card's secret code.
	 */
	private static Reply validatePunch(Map<String, String> p) throws Exception {
		JSONObject card = card(p.get("AppId"), p.get("punchcard_id"));
		if (card == null)
			return Reply.json(new JSONObject().put("status", "0").put("message", "No such punch card"));
		if (!card.getString("secret_code").equals(p.get("secret_code")))
			return Reply.json(new JSONObject().put("status", "0").put("message", "Invalid code"));
		int count = 0;
		synchronized (CmsServer.state()) {
			Map<String, String> punch = new LinkedHashMap<String, String>(p);
			punch.remove("secret_code");
			punch.put("redeemed", "0");
			punch.put("created", now());
			CmsServer.store("punches").add(punch);
			for (Map<String, String> x : CmsServer.store("punches")) {
				if (eq(x.get("punchcard_id"), p.get("punchcard_id")) && eq(x.get("UDID"), p.get("UDID"))
						&& "0".equals(x.get("redeemed")))
					count++;
			}
		}
		return Reply.json(new JSONObject().put("status", "1").put("message", "Punch validated").put("punches", count));
	}

	/**
	 * POST punchcard_id, device_type, UDID: {"result":"success"}; the device's punches on that
	 * card are used up (marked redeemed).
	 */
	private static Reply redeem(Map<String, String> p) throws JSONException {
		synchronized (CmsServer.state()) {
			int punches = 0;
			for (Map<String, String> x : CmsServer.store("punches")) {
				if (eq(x.get("punchcard_id"), p.get("punchcard_id")) && eq(x.get("UDID"), p.get("UDID"))
						&& "0".equals(x.get("redeemed"))) {
					x.put("redeemed", "1");
					punches++;
				}
			}
			Map<String, String> r = new LinkedHashMap<String, String>(p);
			r.put("punches", "" + punches);
			r.put("created", now());
			CmsServer.store("redemptions").add(r);
		}
		return Reply.json(new JSONObject().put("result", "success").put("message", "Reward redeemed"));
	}

	// ---- reservations, mailing list, music downloads ----

	/**
	 * POST AppId, name, location_id, phone, email, date_of_reservation, occasion, no_of_persons,
	 * special_instructions: {"result":"success","message"}.
	 */
	private static Reply makeReservation(Map<String, String> p) throws Exception {
		JSONObject app = app(p.get("AppId"));
		JSONObject location = app == null ? null : byId(app.getJSONObject("data").optJSONArray("Location"), p.get("location_id"));
		if (location == null)
			return Reply.json(new JSONObject().put("result", "error").put("message", "Unknown location"));
		synchronized (CmsServer.state()) {
			Map<String, String> r = new LinkedHashMap<String, String>(p);
			r.put("id", "" + CmsServer.next("reservation", 1));
			r.put("created", now());
			CmsServer.store("reservations").add(r);
		}
		return Reply.json(new JSONObject().put("result", "success").put("message", "Thank you " + p.get("name")
				+ ", your reservation request for " + p.get("no_of_persons") + " on " + p.get("date_of_reservation")
				+ " has been sent to " + location.optString("name") + "."));
	}

	/**
	 * POST mobapp_id, email, birthday, gender, country, postal, firstname, deviceid:
	 * {"success":"true"}; a device's entry replaces its earlier one.
	 */
	private static Reply mailingList(Map<String, String> p) throws JSONException {
		synchronized (CmsServer.state()) {
			List<Map<String, String>> list = CmsServer.store("mailing");
			for (Iterator<Map<String, String>> it = list.iterator(); it.hasNext();) {
				Map<String, String> m = it.next();
				if (eq(m.get("mobapp_id"), p.get("mobapp_id")) && eq(m.get("deviceid"), p.get("deviceid")))
					it.remove();
			}
			Map<String, String> m = new LinkedHashMap<String, String>(p);
			m.put("created", now());
			list.add(m);
		}
		return Reply.json(new JSONObject().put("success", "true").put("message", "You are on the mailing list"));
	}

	/**
	 * POST deviceid, mobapp_id, downloadid (music track id): a device on the mailing list gets
	 * {"status":"true","type":"true","message"}; any other gets status and type "false" (the app
	 * then offers the mailing list).
	 */
	private static Reply musicDownload(Map<String, String> p) throws Exception {
		Map<String, String> entry = null;
		synchronized (CmsServer.state()) {
			for (Map<String, String> m : CmsServer.store("mailing")) {
				if (eq(m.get("mobapp_id"), p.get("mobapp_id")) && eq(m.get("deviceid"), p.get("deviceid")))
					entry = m;
			}
		}
		JSONObject r = new JSONObject();
		if (entry == null) {
			r.put("status", "false").put("type", "false").put("message", "Please join the mailing list to download this track");
		} else {
			JSONObject app = app(p.get("mobapp_id"));
			JSONObject track = app == null ? null : byId(app.getJSONObject("data").optJSONArray("Music"), p.get("downloadid"));
			String title = track == null ? "the track" : "\"" + track.optString("trackTitle") + "\"";
			r.put("status", "true").put("type", "true").put("message", "The download link of " + title + " has been sent to " + entry.get("email"));
		}
		return Reply.json(r);
	}

	// ---- files ----

	/** A 64x64 PNG of one colour, the colour taken from the path, for any image address. */
	static byte[] png(String path) {
		int rgb = (path.hashCode() & 0x7f7f7f) + 0x404040;
		int size = 64;
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < size; y++) {
				raw.write(0);
				for (int x = 0; x < size; x++) {
					raw.write((rgb >> 16) & 0xff);
					raw.write((rgb >> 8) & 0xff);
					raw.write(rgb & 0xff);
				}
			}
			Deflater deflater = new Deflater();
			deflater.setInput(raw.toByteArray());
			deflater.finish();
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			while (!deflater.finished())
				z.write(buf, 0, deflater.deflate(buf));
			deflater.end();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			writeInt(ihdr, size);
			writeInt(ihdr, size);
			ihdr.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		writeInt(out, data.length);
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}

	/** A one page PDF showing its own file name. */
	static byte[] pdf(String name) {
		String text = name.replaceAll("[()\\\\]", "");
		String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
		String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
		StringBuilder sb = new StringBuilder("%PDF-1.4\n");
		int[] offsets = new int[objects.length];
		for (int i = 0; i < objects.length; i++) {
			offsets[i] = sb.length();
			sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int xref = sb.length();
		sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
		for (int o : offsets)
			sb.append(String.format("%010d 00000 n \n", o));
		sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	// ---- small helpers ----

	static String text(File f) throws IOException {
		return new String(CmsServer.readFile(f), StandardCharsets.UTF_8);
	}

	/** A JSON object's fields as text (null stays null). */
	private static Map<String, String> record(JSONObject o) throws JSONException {
		Map<String, String> m = new LinkedHashMap<String, String>();
		Iterator<String> keys = o.keys();
		while (keys.hasNext()) {
			String k = keys.next();
			m.put(k, o.isNull(k) ? null : o.getString(k));
		}
		return m;
	}

	/** The object with that "id" in an array, or null. */
	static JSONObject byId(JSONArray a, String id) throws JSONException {
		for (int i = 0; a != null && id != null && i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && o.optString("id").equals(id))
				return o;
		}
		return null;
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	private static boolean eq(String a, String b) {
		return a != null && a.equals(b);
	}

	private static boolean eqIgnoreCase(String a, String b) {
		return a != null && a.equalsIgnoreCase(b);
	}

	private static String or(String a, String b) {
		return a == null ? b : a;
	}

	private static Object str(String s) {
		return s == null ? "" : s;
	}

	private static String money(double d) {
		return String.format(java.util.Locale.US, "%.2f", d);
	}

	private static double parseDouble(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (Exception e) {
			return 0;
		}
	}
}
