// Stand-in for the app's backend server (the real one, named at utility_online.defaultIp
// 203.0.113.10:80, can't be had). Reads its starting data from seed.txt: sections headed
// "[name]", one row a line, fields separated by tabs, the word null for a missing value, lines
// starting with "//" ignored. The columns of each section are listed in the file.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Records.Comment;
import backend.Records.Friendship;
import backend.Records.Like;
import backend.Records.Message;
import backend.Records.Notification;
import backend.Records.Place;
import backend.Records.Sharing;
import backend.Records.Suggestion;
import backend.Records.User;

/**
 * Reads the seed file line by line into the given Backend's lists. A "[name]" line picks the
 * section, and blank or "//" lines are skipped. Every other line is split on tabs with trailing
 * empty fields kept, and each "null" field becomes null. A data row becomes its section's record,
 * dated through Backend.stamp so seq follows file order. A row in an unknown section, or before
 * any header, throws IOException.
 */
class Seed {

	static void load(Backend b, Path file) throws IOException {
		String section = "";
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("//"))
				continue;
			if (line.startsWith("[")) {
				section = line.substring(1, line.indexOf(']'));
				continue;
			}
			String[] f = line.split("\t", -1);
			for (int i = 0; i < f.length; i++)
				if (f[i].equals("null"))
					f[i] = null;
			switch (section) {
			case "setting":
				if (f[0].equals("Counter"))
					b.counter = f[1];
				break;
			case "users": {
				User u = new User();
				u.id = Integer.parseInt(f[0]);
				u.email = f[1].toLowerCase();
				u.password = f[2];
				u.nickName = f[3];
				u.firstName = f[4];
				u.lastName = f[5];
				u.cellphone = f[6];
				u.picUrl = f[7];
				u.gender = Boolean.parseBoolean(f[8]);
				u.isPublic = Boolean.parseBoolean(f[9]);
				u.subjectId = Integer.parseInt(f[10]);
				b.stamp(u, f[11]);
				b.users.add(u);
				break;
			}
			case "places": {
				Place p = new Place();
				p.id = Integer.parseInt(f[0]);
				p.title = f[1];
				p.perTitle = f[2];
				p.summery = f[3];
				p.description = f[4];
				p.phone = f[5];
				p.website = f[6];
				p.openTime = f[7];
				p.mainPic = f[8];
				p.posX = Double.parseDouble(f[9]);
				p.posY = Double.parseDouble(f[10]);
				p.subjectId = Integer.parseInt(f[11]);
				p.userId = Integer.parseInt(f[12]);
				p.viewCount = Integer.parseInt(f[13]);
				b.stamp(p, f[14]);
				for (String c : f[15].split(","))
					p.categories.add(Integer.parseInt(c));
				b.places.add(p);
				break;
			}
			case "comments": {
				Comment c = new Comment();
				c.id = Integer.parseInt(f[0]);
				c.productId = Integer.parseInt(f[1]);
				c.userId = Integer.parseInt(f[2]);
				b.stamp(c, f[3]);
				c.text = f[4];
				b.comments.add(c);
				break;
			}
			case "placelikes":
			case "suggestionlikes": {
				Like l = new Like();
				l.id = Integer.parseInt(f[0]);
				l.userId = Integer.parseInt(f[1]);
				l.itemId = Integer.parseInt(f[2]);
				b.stamp(l, f[3]);
				(section.equals("placelikes") ? b.placeLikes : b.suggestionLikes).add(l);
				break;
			}
			case "sharings": {
				Sharing s = new Sharing();
				s.id = Integer.parseInt(f[0]);
				s.userId = Integer.parseInt(f[1]);
				s.entityId = Integer.parseInt(f[2]);
				s.sharingId = 1;
				b.stamp(s, f[3]);
				b.sharings.add(s);
				break;
			}
			case "suggestions": {
				Suggestion s = new Suggestion();
				s.id = Integer.parseInt(f[0]);
				s.userId = Integer.parseInt(f[1]);
				b.stamp(s, f[2]);
				s.picture = f[3];
				s.tags = new ArrayList<String>(Arrays.asList(f[4].split(",")));
				s.text = f[5];
				b.suggestions.add(s);
				break;
			}
			case "friendships": {
				Friendship r = new Friendship();
				r.id = Integer.parseInt(f[0]);
				r.userId = Integer.parseInt(f[1]);
				r.friendId = Integer.parseInt(f[2]);
				r.status = Integer.parseInt(f[3]);
				b.stamp(r, f[4]);
				b.friendships.add(r);
				break;
			}
			case "messages": {
				Message m = new Message();
				m.id = Integer.parseInt(f[0]);
				m.senderId = Integer.parseInt(f[1]);
				m.receiverId = Integer.parseInt(f[2]);
				m.threadId = Api.threadId(m.senderId, m.receiverId);
				m.read = Boolean.parseBoolean(f[3]);
				b.stamp(m, f[4]);
				m.text = f[5];
				b.messages.add(m);
				break;
			}
			case "notifications": {
				Notification n = new Notification();
				n.id = Integer.parseInt(f[0]);
				n.userId = Integer.parseInt(f[1]);
				n.notifyType = Integer.parseInt(f[2]);
				n.productId = Integer.parseInt(f[3]);
				n.viewed = Boolean.parseBoolean(f[4]);
				b.stamp(n, f[5]);
				b.notifications.add(n);
				break;
			}
			default:
				throw new IOException("seed.txt: row outside a known section: " + line);
			}
		}
	}
}
