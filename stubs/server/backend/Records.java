// Stand-in for the app's backend server (the real one, named at utility_online.defaultIp
// 203.0.113.10:80, can't be had). These are the rows it keeps in memory; tests read them
// through Backend's public lists.
package backend;

import java.util.ArrayList;
import java.util.List;

public class Records {

	/** What every stored row has: its id, its display date and the keys that order it. */
	public static class Row {
		public int id;
		/** display date, "yyyy/MM/dd HH:mm" */
		public String date;
		/** epoch milliseconds of the date; newest first sorts on it */
		public long time;
		/** creation order, breaks ties of time */
		public long seq;
	}

	public static class User extends Row {
		/** stored lowercase */
		public String email;
		public String password;
		public String nickName;
		public String firstName;
		public String lastName;
		public String cellphone;
		/** image base name under /UserImages/, "" for none */
		public String picUrl;
		public boolean gender;
		public boolean isPublic;
		/** the province */
		public int subjectId;
		/** GCM id sent with AddUser */
		public String registrationId;
	}

	/** A place (the client's "product"); date is its CreatedDate. */
	public static class Place extends Row {
		public String title;
		public String perTitle;
		public String summery;
		/** the address */
		public String description;
		public String phone;
		public String website;
		/** opening hours (JSON key "Time") */
		public String openTime;
		/** image base name under /images/ (and /thumbimages/ with a leading t) */
		public String mainPic;
		/** latitude */
		public double posX;
		/** longitude */
		public double posY;
		public int subjectId;
		/** the user who added it, 0 for seeded places */
		public int userId;
		public int viewCount;
		/** CategoryName ids (1 Cinema, 2 Sights, 3 Drinks, 4 Shopping, 5 Sport, 6 Other) */
		public List<Integer> categories = new ArrayList<Integer>();
	}

	public static class Comment extends Row {
		public int productId;
		public int userId;
		public String text;
	}

	/** A like of a place or of a suggestion. */
	public static class Like extends Row {
		public int userId;
		/** the place id or the suggestion id */
		public int itemId;
	}

	/** A check-in at a place. */
	public static class Sharing extends Row {
		public int userId;
		public int entityId;
		public int sharingId;
	}

	public static class Suggestion extends Row {
		public int userId;
		public String text;
		/** image base name under /postImages/; "", null or no_photo for none */
		public String picture;
		/** without the leading # */
		public List<String> tags = new ArrayList<String>();
	}

	public static class Report extends Row {
		public int userId;
		public int suggestionId;
	}

	public static class Friendship extends Row {
		/** the user who asked */
		public int userId;
		/** the user asked */
		public int friendId;
		/** 1 pending, 2 accepted, 0 rejected */
		public int status;
	}

	public static class Message extends Row {
		/** "min_max" of the two user ids */
		public String threadId;
		public int senderId;
		public int receiverId;
		public String text;
		public boolean read;
	}

	public static class Notification extends Row {
		/** the user notified */
		public int userId;
		public int notifyType;
		public int productId;
		public boolean viewed;
	}

	public static class Feedback extends Row {
		/** 0 for a guest */
		public int userId;
		public String description;
	}

	/** A line of a feed; not stored but derived from comments, added places, check-ins and likes. */
	public static class Activity extends Row {
		public int userId;
		public int productId;
		/** 1 comment, 2 place added, 3 check-in, 4 like */
		public int type;
		public String comment;
	}
}
