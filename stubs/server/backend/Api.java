// Stand-in for the app's backend server (the real one, named at utility_online.defaultIp
// 203.0.113.10:80, can't be had). The endpoints: what utility_online (and ServerUtilities,
// GetDirectionsAsyncTask) send and read, answered from Backend's lists.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import backend.Backend.Reply;
import backend.Backend.Request;
import backend.Records.Activity;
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

/**
 * Handles each request by its route: handle matches the path, first by prefix for product pages
 * and the four image folders, then by exact match, and passes it to one handler. Each handler
 * reads or changes the shared lists held by the Backend b and answers with JSON, plain text or a
 * JPEG, or a 404 for an unknown route. New rows take nextId, one more than the largest id in their
 * list. Lists come back sorted by time and then seq, and page cuts them to the request's start and
 * count. The JSON is built from LinkedHashMap rows, so keys keep their order, and write escapes
 * every character outside printable ASCII.
 */
class Api {

	private static final Comparator<Row> NEWEST_FIRST = Comparator.comparingLong((Row r) -> r.time)
			.thenComparingLong(r -> r.seq).reversed();

	private final Backend b;
	private final Random random = new Random();

	Api(Backend b) {
		this.b = b;
	}

	Reply handle(Request q) throws IOException {
		String r = q.route;
		if (r.startsWith("/api/productservice/getproductbyid/"))
			return product(r.substring(r.lastIndexOf('/') + 1));
		if (r.startsWith("/images/") || r.startsWith("/userimages/") || r.startsWith("/thumbimages/")
				|| r.startsWith("/postimages/"))
			return image(r.substring(0, r.indexOf('/', 1)), q.path.substring(q.path.indexOf('/', 1) + 1));
		switch (r) {
		// places
		case "/api/productservice/searchplacebyid":
			return searchPlaces(q, false);
		case "/api/productservice/searchmostlikedbyid":
			return searchPlaces(q, true);
		case "/api/productservice/addplace":
			return addPlace(q);
		// comments, feedback, check-ins
		case "/api/commentservice/getcommentlistbyid":
			return comments(q);
		case "/api/commentservice/addcomment":
			return addComment(q);
		case "/api/commentservice/deletecomment":
			return deleteComment(q);
		case "/api/commentservice/sendfeedback":
			return sendFeedback(q);
		case "/api/sharingservice/addsharing":
			return addSharing(q);
		// likes
		case "/api/likeservice/getuserproductlike":
			return json(likeState(b.placeLikes, q.num("UserId"), q.num("ProductId")));
		case "/api/likeservice/saveproductlike":
			return saveProductLike(q);
		case "/api/likeservice/getusersuggestionlike":
			return json(likeState(b.suggestionLikes, q.num("userId"), q.num("suggestionId")));
		case "/api/likeservice/savesuggestionlike":
			return saveSuggestionLike(q);
		// suggestions
		case "/api/suggestionservice/getsuggestions":
			return suggestions(q, 0, false);
		case "/api/suggestionservice/getmostlikedsuggestions":
			return suggestions(q, 0, true);
		case "/api/suggestionservice/getsuggestionsbyuserid":
			return suggestions(q, q.num("UserId"), false);
		case "/api/suggestionservice/addsuggestion":
			return addSuggestion(q);
		case "/api/suggestionservice/deletesuggestion":
			return deleteSuggestion(q);
		case "/api/suggestionservice/sendreport":
			return sendReport(q);
		// users
		case "/api/userservice/login":
			return login(q);
		case "/api/userservice/adduser":
			return addUser(q);
		case "/api/userservice/adduser/unregister":
			b.devices.remove(q.get("regId"));
			return text("ok");
		case "/api/userservice/resetpassword":
			return resetPassword(q);
		case "/api/userservice/changepassword":
			return changePassword(q);
		case "/api/userservice/updateuserprofile":
			return updateProfile(q);
		case "/api/userservice/getuserprofile":
			return profile(q);
		case "/api/userservice/getusers":
			return users(q);
		case "/api/userservice/getcounterdown":
			return json(row("Counter", b.counter));
		// friends
		case "/api/friendservice/getrequestedfriends":
			return requestedFriends(q);
		case "/api/friendservice/getuserfriends":
			return userFriends(q);
		case "/api/friendservice/getfriendshipstatus":
			return friendshipStatus(q);
		case "/api/friendservice/gettotalpending":
			return json(row("Total", b.friendships.stream()
					.filter(f -> f.status == 1 && f.friendId == q.num("userId")).count()));
		case "/api/friendservice/addfriend":
			return addFriend(q);
		case "/api/friendservice/acceptfriend":
			return acceptFriend(q);
		case "/api/friendservice/removefriend":
			return text(b.friendships.removeIf(f -> f.id == q.num("Id")) ? "data deleted." : "friendship not found.");
		// messages
		case "/api/directmessageservice/getmessagelistbyid":
			return messageList(q);
		case "/api/directmessageservice/getmessagecontent":
			return messageContent(q);
		case "/api/directmessageservice/sendmessages":
			return sendMessage(q);
		// notifications
		case "/api/notificationservice/getnotificationlistbyid":
			return notifications(q);
		case "/api/notificationservice/viewnotification":
			return viewNotification(q);
		// activities
		case "/api/activityservice/getactivitylistbyid":
			return activities(q, a -> a.userId == q.num("userId"));
		case "/api/activityservice/getpublicfeed":
			return activities(q, a -> true);
		case "/api/activityservice/getfeed":
			return activities(q, a -> friendsOf(q.num("userId")).contains(a.userId));
		// Google's Directions web service
		case "/maps/api/directions/json":
			return directions(q);
		default:
			return notFound();
		}
	}

	// ---------------------------------------------------------------- places

	private Reply product(String id) {
		Place p = place(number(id));
		if (p == null)
			return notFound();
		p.viewCount++;
		return json(list(row("MainPic", p.mainPic, "Id", p.id, "Title", p.title, "PerTitle", p.perTitle,
				"Summery", p.summery, "Phone", p.phone, "Description", p.description, "Website", p.website,
				"Time", p.openTime, "PosX", p.posX, "PosY", p.posY)));
	}

	/** SearchPlaceById (by view count, by date or by id) and SearchMostLikedById (by likes). */
	private Reply searchPlaces(Request q, boolean mostLiked) {
		String name = q.get("name") == null ? "" : q.get("name").trim().toLowerCase(Locale.ROOT);
		List<Integer> categories = new ArrayList<Integer>();
		for (String c : q.all("categories[]"))
			categories.add(number(c));
		List<Place> found = new ArrayList<Place>();
		for (Place p : b.places) {
			if (!name.isEmpty() && !contains(p.title, name) && !contains(p.perTitle, name))
				continue;
			if (!categories.isEmpty() && p.categories.stream().noneMatch(categories::contains))
				continue;
			found.add(p);
		}
		Comparator<Place> byId = Comparator.comparingInt(p -> p.id);
		if (mostLiked)
			found.sort(Comparator.comparingLong((Place p) -> -likeCount(b.placeLikes, p.id)).thenComparing(byId));
		else if ("true".equalsIgnoreCase(q.get("totalView")))
			found.sort(Comparator.comparingInt((Place p) -> -p.viewCount).thenComparing(byId));
		else if ("true".equalsIgnoreCase(q.get("date")))
			found.sort(NEWEST_FIRST);
		else
			found.sort(byId);
		return rows(found, q, (Place p) -> row("Id", p.id, "PerTitle", p.perTitle, "MainPic", p.mainPic,
				"Description", p.description, "PosX", p.posX, "PosY", p.posY));
	}

	private Reply addPlace(Request q) {
		Place p = new Place();
		p.id = nextId(b.places);
		p.userId = q.num("UserId");
		p.subjectId = q.num("SubjectId");
		p.title = q.get("Title");
		p.perTitle = q.get("PerTitle");
		p.description = q.get("Description");
		p.categories.add(q.num("CatNameId"));
		p.summery = q.get("Summary");
		p.openTime = q.get("Time");
		p.phone = q.get("Phone");
		p.website = q.get("Website");
		p.mainPic = q.get("MainPic") == null ? "" : q.get("MainPic");
		p.posX = decimal(q.get("PosX"));
		p.posY = decimal(q.get("PosY"));
		b.stampNow(p);
		b.places.add(p);
		return text("data inserted.");
	}

	// ---------------------------------------------------------------- comments, feedback, check-ins

	private Reply comments(Request q) {
		List<Comment> found = new ArrayList<Comment>();
		for (Comment c : b.comments)
			if (c.productId == q.num("productId"))
				found.add(c);
		found.sort(NEWEST_FIRST);
		return rows(found, q, (Comment c) -> {
			User u = user(c.userId);
			return row("Id", c.id, "UserId", c.userId, "NickName", u == null ? null : u.nickName,
					"PicUrl", u == null ? null : u.picUrl, "Comment", c.text, "Date", c.date);
		});
	}

	private Reply addComment(Request q) {
		Comment c = new Comment();
		c.id = nextId(b.comments);
		c.userId = q.num("profileId");
		c.productId = q.num("productId");
		c.text = q.get("comment");
		b.stampNow(c);
		b.comments.add(c);
		return text("data inserted.");
	}

	private Reply deleteComment(Request q) {
		boolean deleted = b.comments.removeIf(c -> c.id == q.num("commentId") && c.userId == q.num("userId"));
		return text(deleted ? "data deleted." : "comment not found.");
	}

	private Reply sendFeedback(Request q) {
		Feedback f = new Feedback();
		f.id = nextId(b.feedback);
		f.userId = q.num("UserId");
		f.description = q.get("Description");
		b.stampNow(f);
		b.feedback.add(f);
		return text("data inserted.");
	}

	private Reply addSharing(Request q) {
		Sharing s = new Sharing();
		s.id = nextId(b.sharings);
		s.userId = q.num("UserId");
		s.entityId = q.num("EntityId");
		s.sharingId = q.num("SharingId");
		b.stampNow(s);
		b.sharings.add(s);
		return text("data shared.");
	}

	// ---------------------------------------------------------------- likes

	private Map<String, Object> likeState(List<Like> likes, int userId, int itemId) {
		boolean mine = likes.stream().anyMatch(l -> l.userId == userId && l.itemId == itemId);
		return row("LikeCount", likeCount(likes, itemId), "UserLike", mine);
	}

	private static long likeCount(List<Like> likes, int itemId) {
		return likes.stream().filter(l -> l.itemId == itemId).count();
	}

	/** Likes when the user doesn't like the item yet, unlikes when he does; true for a new like. */
	private boolean toggle(List<Like> likes, int userId, int itemId) {
		if (likes.removeIf(l -> l.userId == userId && l.itemId == itemId))
			return false;
		Like l = new Like();
		l.id = nextId(likes);
		l.userId = userId;
		l.itemId = itemId;
		b.stampNow(l);
		likes.add(l);
		return true;
	}

	private Reply saveProductLike(Request q) {
		int userId = q.num("UserId");
		Place p = place(q.num("ProductId"));
		if (p != null && toggle(b.placeLikes, userId, p.id) && p.userId != 0 && p.userId != userId) {
			Notification n = new Notification();
			n.id = nextId(b.notifications);
			n.userId = p.userId;
			n.notifyType = 1;
			n.productId = p.id;
			b.stampNow(n);
			b.notifications.add(n);
		}
		return json(likeState(b.placeLikes, userId, q.num("ProductId")));
	}

	private Reply saveSuggestionLike(Request q) {
		int userId = q.num("UserId");
		Suggestion s = suggestion(q.num("SuggestionId"));
		if (s != null)
			toggle(b.suggestionLikes, userId, s.id);
		return json(likeState(b.suggestionLikes, userId, q.num("SuggestionId")));
	}

	// ---------------------------------------------------------------- suggestions

	/**
	 * All suggestions (authorId 0) or one author's, filtered by tag (with or without its #) or by
	 * a part of the text, newest or most liked first.
	 */
	private Reply suggestions(Request q, int authorId, boolean mostLiked) {
		String search = q.get("tag") == null ? "" : q.get("tag").trim();
		String tag = search.startsWith("#") ? search.substring(1) : search;
		String part = search.toLowerCase(Locale.ROOT);
		List<Suggestion> found = new ArrayList<Suggestion>();
		for (Suggestion s : b.suggestions) {
			if (authorId != 0 && s.userId != authorId)
				continue;
			if (!search.isEmpty() && s.tags.stream().noneMatch(x -> x.equalsIgnoreCase(tag)) && !contains(s.text, part))
				continue;
			found.add(s);
		}
		found.sort(NEWEST_FIRST);
		if (mostLiked)
			found.sort(Comparator.comparingLong((Suggestion s) -> -likeCount(b.suggestionLikes, s.id)));
		return rows(found, q, (Suggestion s) -> {
			User u = user(s.userId);
			return row("Id", s.id, "UserId", s.userId, "SuggestText", s.text, "NickName",
					u == null ? null : u.nickName, "Date", s.date, "PicUrl", u == null ? null : u.picUrl,
					"Picture", s.picture);
		});
	}

	private Reply addSuggestion(Request q) {
		Suggestion s = new Suggestion();
		s.id = nextId(b.suggestions);
		s.userId = q.num("userId");
		s.text = q.get("suggestText");
		s.picture = q.get("Picture");
		for (String tag : q.all("tags"))
			s.tags.add(tag.startsWith("#") ? tag.substring(1) : tag);
		b.stampNow(s);
		b.suggestions.add(s);
		return text("data inserted.");
	}

	private Reply deleteSuggestion(Request q) {
		int id = q.num("suggestionId");
		boolean deleted = b.suggestions.removeIf(s -> s.id == id && s.userId == q.num("userId"));
		if (deleted) {
			b.suggestionLikes.removeIf(l -> l.itemId == id);
			b.reports.removeIf(r -> r.suggestionId == id);
		}
		return json(row("Id", id, "Deleted", deleted));
	}

	private Reply sendReport(Request q) {
		Report r = new Report();
		r.id = nextId(b.reports);
		r.userId = q.num("userId");
		r.suggestionId = q.num("suggestionId");
		b.stampNow(r);
		b.reports.add(r);
		return json(row("Id", r.id));
	}

	// ---------------------------------------------------------------- users

	private Reply login(Request q) {
		String email = q.get("UserMail") == null ? "" : q.get("UserMail").toLowerCase(Locale.ROOT);
		for (User u : b.users)
			if (u.email.equals(email) && u.password.equals(q.get("Password")))
				return json(row("Id", u.id, "NickName", u.nickName));
		return json(row("Id", 0, "NickName", null));
	}

	/** AddUser, and the GCM device registration that comes to the same path with only a regId. */
	private Reply addUser(Request q) {
		if (q.get("Useremail") == null && q.get("regId") != null) {
			b.devices.add(q.get("regId"));
			return text("ok");
		}
		String email = q.get("Useremail") == null ? "" : q.get("Useremail").toLowerCase(Locale.ROOT);
		for (User u : b.users)
			if (u.email.equals(email))
				return text("email exist");
		User u = new User();
		u.id = nextId(b.users);
		u.email = email;
		u.password = q.get("Password");
		u.nickName = q.get("NickName");
		u.picUrl = "";
		u.isPublic = true;
		u.registrationId = q.get("Registration_id");
		b.stampNow(u);
		b.users.add(u);
		return text("ok");
	}

	private Reply resetPassword(Request q) {
		String email = q.get("email") == null ? "" : q.get("email").toLowerCase(Locale.ROOT);
		for (User u : b.users)
			if (u.email.equals(email)) {
				StringBuilder password = new StringBuilder();
				for (int i = 0; i < 8; i++)
					password.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(random.nextInt(32)));
				u.password = password.toString();
				return text("password sent.");
			}
		return text("email not found.");
	}

	/** The passwords come in the form body, never in the URL. */
	private Reply changePassword(Request q) {
		User u = user(q.num("userId"));
		if (u == null || !u.password.equals(q.form("oldPassword")))
			return text("old password is wrong.");
		u.password = q.form("newPassword");
		return text("password changed.");
	}

	private Reply updateProfile(Request q) {
		User u = user(q.num("UserId"));
		if (u == null)
			return text("user not found.");
		u.firstName = q.get("FirstName");
		u.lastName = q.get("LastName");
		u.cellphone = q.get("Cellphone");
		u.picUrl = q.get("PicUrl") == null ? "" : q.get("PicUrl");
		u.gender = flag(q.get("Gender"));
		u.subjectId = q.num("SubjectId");
		u.isPublic = flag(q.get("IsPublic"));
		return text("data updated.");
	}

	private Reply profile(Request q) {
		User u = user(q.num("UserId"));
		if (u == null)
			return json(list());
		return json(list(row("UserId", u.id, "NickName", u.nickName, "FirstName", u.firstName, "LastName",
				u.lastName, "PicUrl", u.picUrl, "Cellphone", u.cellphone, "IsPublic", u.isPublic, "Gender",
				u.gender, "SubjectId", u.subjectId, "Useremail", u.email)));
	}

	private Reply users(Request q) {
		String name = q.get("name") == null ? "" : q.get("name").trim().toLowerCase(Locale.ROOT);
		List<User> found = new ArrayList<User>();
		for (User u : b.users)
			if (contains(u.nickName, name) || contains(u.firstName, name) || contains(u.lastName, name)
					|| contains(u.email, name))
				found.add(u);
		return rows(found, q, (User u) -> person(0, u.id, u));
	}

	/** A row of a people list: the buttons' Status and record Id, and the user shown. */
	private Map<String, Object> person(int status, int recordId, User u) {
		return row("Status", status, "Id", recordId, "UserId", u.id, "NickName", u.nickName, "FirstName",
				u.firstName, "LastName", u.lastName, "PicUrl", u.picUrl);
	}

	// ---------------------------------------------------------------- friends

	/** The requests to the user still pending (Status 1), then his friends (Status 2). */
	private Reply requestedFriends(Request q) {
		int me = q.num("userId");
		String name = q.get("name") == null ? "" : q.get("name").trim().toLowerCase(Locale.ROOT);
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (int status = 1; status <= 2; status++)
			for (Friendship f : b.friendships) {
				if (f.status != status || (status == 1 ? f.friendId != me : f.userId != me && f.friendId != me))
					continue;
				User other = user(f.userId == me ? f.friendId : f.userId);
				if (other != null && contains(other.nickName, name))
					found.add(person(status, f.id, other));
			}
		return json(new ArrayList<Object>(page(found, q)));
	}

	/** Someone's friends, without buttons for the viewer (Status 0). */
	private Reply userFriends(Request q) {
		int who = q.num("UserId");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Friendship f : b.friendships) {
			if (f.status != 2 || f.userId != who && f.friendId != who)
				continue;
			User other = user(f.userId == who ? f.friendId : f.userId);
			if (other != null)
				found.add(person(0, f.id, other));
		}
		return json(new ArrayList<Object>(page(found, q)));
	}

	private Friendship between(int a, int c) {
		for (Friendship f : b.friendships)
			if (f.userId == a && f.friendId == c || f.userId == c && f.friendId == a)
				return f;
		return null;
	}

	/** 0 none or rejected, 1 I asked, 2 the other asked, 3 friends. */
	private Reply friendshipStatus(Request q) {
		int me = q.num("myUserId");
		Friendship f = between(me, q.num("otherUserId"));
		int status = 0;
		if (f != null && f.status == 1)
			status = f.userId == me ? 1 : 2;
		else if (f != null && f.status == 2)
			status = 3;
		return json(row("Status", status, "Id", f == null ? 0 : f.id));
	}

	private Reply addFriend(Request q) {
		int me = q.num("userId");
		int other = q.num("friendId");
		Friendship f = between(me, other);
		if (f == null) {
			f = new Friendship();
			f.id = nextId(b.friendships);
			f.userId = me;
			f.friendId = other;
			f.status = 1;
			b.stampNow(f);
			b.friendships.add(f);
		} else if (f.status == 0) {
			f.userId = me;
			f.friendId = other;
			f.status = 1;
			b.stampNow(f);
		} else if (f.status == 1 && f.userId == other) {
			f.status = 2;
		}
		return json(row("Id", f.id, "Status", f.status));
	}

	private Reply acceptFriend(Request q) {
		for (Friendship f : b.friendships)
			if (f.id == q.num("Id")) {
				f.status = q.num("Status");
				return text("data updated.");
			}
		return text("friendship not found.");
	}

	private List<Integer> friendsOf(int userId) {
		List<Integer> friends = new ArrayList<Integer>();
		for (Friendship f : b.friendships)
			if (f.status == 2 && (f.userId == userId || f.friendId == userId))
				friends.add(f.userId == userId ? f.friendId : f.userId);
		return friends;
	}

	// ---------------------------------------------------------------- messages

	static String threadId(int a, int c) {
		return Math.min(a, c) + "_" + Math.max(a, c);
	}

	private Map<String, Object> message(Message m, User shown) {
		return row("SenderId", m.senderId, "ReceiverId", m.receiverId, "NickName",
				shown == null ? null : shown.nickName, "MsgText", m.text, "MsgDate", m.date, "Status", m.read,
				"ThreadId", m.threadId, "PicUrl", shown == null ? null : shown.picUrl);
	}

	/** The user's conversations, each as its latest message, with the other party's name and picture. */
	private Reply messageList(Request q) {
		int me = q.num("userId");
		Map<String, Message> latest = new LinkedHashMap<String, Message>();
		List<Message> sorted = new ArrayList<Message>(b.messages);
		sorted.sort(NEWEST_FIRST);
		for (Message m : sorted)
			if (m.senderId == me || m.receiverId == me)
				latest.putIfAbsent(m.threadId, m);
		return rows(new ArrayList<Message>(latest.values()), q,
				(Message m) -> message(m, user(m.senderId == me ? m.receiverId : m.senderId)));
	}

	/** The thread's messages, oldest first, each with its sender's name and picture. */
	private Reply messageContent(Request q) {
		List<Message> found = new ArrayList<Message>();
		for (Message m : b.messages)
			if (m.threadId.equals(q.get("threadId")))
				found.add(m);
		found.sort(NEWEST_FIRST.reversed());
		return rows(found, q, (Message m) -> message(m, user(m.senderId)));
	}

	private Reply sendMessage(Request q) {
		Message m = new Message();
		m.id = nextId(b.messages);
		m.senderId = q.num("SenderId");
		m.receiverId = q.num("ReceiverId");
		m.threadId = threadId(m.senderId, m.receiverId);
		m.text = q.get("MsgText") == null ? "" : q.get("MsgText");
		b.stampNow(m);
		b.messages.add(m);
		return text("data sent.");
	}

	// ---------------------------------------------------------------- notifications

	private Reply notifications(Request q) {
		List<Notification> found = new ArrayList<Notification>();
		for (Notification n : b.notifications)
			if (n.userId == q.num("userId"))
				found.add(n);
		found.sort(NEWEST_FIRST);
		return rows(found, q, (Notification n) -> {
			Place p = place(n.productId);
			return row("Id", n.id, "NotifyType", n.notifyType, "ProductId", n.productId, "PerTitle",
					p == null ? "" : p.perTitle, "Date", n.date, "IsViewd", n.viewed, "MainPic",
					p == null ? "" : p.mainPic);
		});
	}

	private Reply viewNotification(Request q) {
		for (Notification n : b.notifications)
			if (n.id == q.num("notifyId")) {
				n.viewed = true;
				return text("data updated.");
			}
		return text("notification not found.");
	}

	// ---------------------------------------------------------------- activities

	/** The feed lines, newest first: comments (1), places added (2), check-ins (3), likes (4). */
	private List<Activity> allActivities() {
		List<Activity> all = new ArrayList<Activity>();
		for (Comment c : b.comments)
			all.add(activity(c, c.userId, c.productId, 1, c.text));
		for (Place p : b.places)
			if (p.userId != 0)
				all.add(activity(p, p.userId, p.id, 2, ""));
		for (Sharing s : b.sharings)
			all.add(activity(s, s.userId, s.entityId, 3, ""));
		for (Like l : b.placeLikes)
			all.add(activity(l, l.userId, l.itemId, 4, ""));
		all.sort(NEWEST_FIRST);
		return all;
	}

	private static Activity activity(Row source, int userId, int productId, int type, String comment) {
		Activity a = new Activity();
		a.id = source.id;
		a.date = source.date;
		a.time = source.time;
		a.seq = source.seq;
		a.userId = userId;
		a.productId = productId;
		a.type = type;
		a.comment = comment;
		return a;
	}

	private Reply activities(Request q, Predicate<Activity> which) {
		List<Activity> found = new ArrayList<Activity>();
		for (Activity a : allActivities())
			if (which.test(a))
				found.add(a);
		return rows(found, q, (Activity a) -> {
			User u = user(a.userId);
			Place p = place(a.productId);
			return row("UserId", a.userId, "NickName", u == null ? "" : u.nickName, "ProductId", a.productId,
					"PerTitle", p == null ? "" : p.perTitle, "Date", a.date, "Comment",
					a.comment == null ? "" : a.comment, "ActivityId", a.type, "UserPic", u == null ? "" : u.picUrl);
		});
	}

	// ---------------------------------------------------------------- directions

	/** A route from origin to destination in Google's Directions form: two legs of a right angle. */
	private Reply directions(Request q) {
		double[] from = point(q.get("origin"));
		double[] to = point(q.get("destination"));
		// Only "lat,lng" text is read here, and anything else gives ZERO_RESULTS. Google's
		// Directions service also takes place names and addresses, which it geocodes, and answers
		// NOT_FOUND for an origin or destination it can't find.
		if (from == null || to == null)
			return json(row("status", "ZERO_RESULTS", "routes", list()));
		// Unlike Google's service, which follows the roads, this route always has one leg of two
		// straight steps that meet at a corner with the origin's latitude and the destination's
		// longitude. For origin 35.70,51.40 and destination 35.75,51.45 the corner is 35.70,51.45.
		double[] corner = { from[0], to[1] };
		List<Object> steps = list(step(from, corner), step(corner, to));
		// Only status, routes, legs and steps are written, and each step has just start_location
		// and end_location. Google's reply also gives bounds, overview_polyline, and the distance,
		// duration, instructions and polyline of each leg and step, none of which appear here.
		return json(row("status", "OK", "routes", list(row("legs", list(row("steps", steps))))));
	}

	private static double[] point(String text) {
		try {
			String[] parts = text.split(",");
			return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
		} catch (Exception e) {
			return null;
		}
	}

	private static Map<String, Object> step(double[] start, double[] end) {
		return row("start_location", row("lat", start[0], "lng", start[1]), "end_location",
				row("lat", end[0], "lng", end[1]));
	}

	// ---------------------------------------------------------------- images

	/** A solid-colour JPEG for an image name the data holds; 404 for any other name. */
	private Reply image(String folder, String file) throws IOException {
		if (!file.toLowerCase(Locale.ROOT).endsWith(".jpg"))
			return notFound();
		String name = file.substring(0, file.length() - 4);
		boolean known = false;
		int width = 96;
		int height = 96;
		if (folder.equals("/images") || folder.equals("/thumbimages")) {
			String pic = folder.equals("/images") ? name : name.startsWith("t") ? name.substring(1) : "";
			known = b.places.stream().anyMatch(p -> pic.equals(p.mainPic));
			if (folder.equals("/images")) {
				width = 320;
				height = 200;
			}
		} else if (folder.equals("/userimages")) {
			known = b.users.stream().anyMatch(u -> name.equals(u.picUrl));
		} else {
			known = b.suggestions.stream().anyMatch(s -> name.equals(s.picture));
			width = 320;
			height = 200;
		}
		if (!known || name.isEmpty() || name.equals("no_photo") || name.equals("userPic_default"))
			return notFound();
		BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f));
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(picture, "jpg", jpeg);
		return new Reply(200, "image/jpeg", jpeg.toByteArray());
	}

	// ---------------------------------------------------------------- helpers

	private User user(int id) {
		for (User u : b.users)
			if (u.id == id)
				return u;
		return null;
	}

	private Place place(int id) {
		for (Place p : b.places)
			if (p.id == id)
				return p;
		return null;
	}

	private Suggestion suggestion(int id) {
		for (Suggestion s : b.suggestions)
			if (s.id == id)
				return s;
		return null;
	}

	private static int nextId(List<? extends Row> rows) {
		int max = 0;
		for (Row r : rows)
			max = Math.max(max, r.id);
		return max + 1;
	}

	/** The page the request asks for, each item as the row the client reads. */
	private static <T> Reply rows(List<T> items, Request q, Function<T, Object> toRow) {
		List<Object> out = new ArrayList<Object>();
		for (T item : page(items, q))
			out.add(toRow.apply(item));
		return json(out);
	}

	/** Items [Start, Start+Count) of the list; none past its end. */

	private static <T> List<T> page(List<T> items, Request q) {
		int start = Math.max(0, q.num("start"));
		int end = Math.min(items.size(), start + Math.max(0, q.num("count")));
		return start >= end ? new ArrayList<T>() : items.subList(start, end);
	}

	private static boolean contains(String text, String lowerPart) {
		return text != null && text.toLowerCase(Locale.ROOT).contains(lowerPart);
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static double decimal(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** true, 1 (and True …) are true; anything else false. */
	private static boolean flag(String text) {
		return text != null && (text.trim().equalsIgnoreCase("true") || text.trim().equals("1"));
	}

	private static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return row;
	}

	private static List<Object> list(Object... items) {
		List<Object> list = new ArrayList<Object>();
		for (Object item : items)
			list.add(item);
		return list;
	}

	private static Reply text(String body) {
		return new Reply(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static Reply json(Object value) {
		StringBuilder out = new StringBuilder();
		write(out, value);
		return new Reply(200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Reply notFound() {
		return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Writes a value as JSON. Characters outside ASCII go out as \\u escapes, so the body reads the
	 * same whatever charset the client decodes it with (it reads it with the default charset).
	 */
	@SuppressWarnings("unchecked")
	private static void write(StringBuilder out, Object value) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof String) {
			out.append('"');
			for (char c : ((String) value).toCharArray()) {
				if (c == '"' || c == '\\')
					out.append('\\').append(c);
				else if (c < 0x20 || c > 0x7e)
					out.append(String.format("\\u%04x", (int) c));
				else
					out.append(c);
			}
			out.append('"');
		} else if (value instanceof Map) {
			out.append('{');
			boolean first = true;
			for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
				if (!first)
					out.append(',');
				first = false;
				write(out, e.getKey());
				out.append(':');
				write(out, e.getValue());
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			boolean first = true;
			for (Object item : (List<Object>) value) {
				if (!first)
					out.append(',');
				first = false;
				write(out, item);
			}
			out.append(']');
		} else {
			out.append(value);
		}
	}
}
