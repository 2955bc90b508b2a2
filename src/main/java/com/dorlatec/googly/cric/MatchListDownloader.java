/*
 * Loads the match list either from the server or from a local cache file, depending on which
 * stream the caller passes to execute. The server path fetches JSON, serializes its data string
 * into the given output stream and parses it; the cache path reads that string back and parses it
 * the same way. Both paths turn each array element into a Match, skip entries that fail to parse
 * or are scheduled before now, and publish the resulting list as progress. Only the cache path
 * sorts the list.
 */
package com.dorlatec.googly.cric;

import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchListDownloader extends AsyncTask<Object, List, Void> {

	private static final String url_activity = "http://www.cricketapp.example/app/activities.php";
	public static final String FILENAME  = "matchList.txt";

	@Override
	protected Void doInBackground(Object... obj) {
		List<Match> matchList = new ArrayList<Match>();
		
		// The argument type picks the path: a FileOutputStream downloads and caches, and anything
		// else is cast to FileInputStream and read from the cache.
		if(obj[0] instanceof FileOutputStream)
			matchList = saveToDisk((FileOutputStream)obj[0]);
		else
			matchList = getFromDisk((FileInputStream)obj[0]);
		
		publishProgress(matchList);
		return null;
	}
	
	private List<Match> getFromDisk(FileInputStream fis)
	{
		List<Match> list = new ArrayList<Match>();
		try {
			ObjectInputStream in = new ObjectInputStream(fis);
			String str = (String) in.readObject();
			JSONArray data = new JSONArray(str);

			for (int i = 0; i < data.length(); i++) {
				Match match = null;
				try {
					match = new Match(data.getJSONObject(i));
				} catch (Exception ex) {
				}
				if(match != null && !match.getDatetime().before(new Date()))
					list.add(match);
			}
			
			in.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// compareTo sorts by descending datetime, so the latest match comes first.
		Collections.sort(list);
		return list;
	}
	
	private List<Match> saveToDisk(FileOutputStream fos)
	{
		JSONParser jsonparser = new JSONParser();
		List<Match> list = new ArrayList<Match>();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		try {
			JSONObject json = jsonparser
					.makeHttpRequest(url_activity, "GET", params);
			ObjectOutputStream out = new ObjectOutputStream(fos);
			String str = null;
			
			// If result is not success, nothing is written and str stays null, so building the
			// JSONArray throws and the outer catch returns an empty list.
			if (json.getString("result").equals("success")) {
				str = json.getString("data");
				// The cache holds one serialized String, the form getFromDisk expects from
				// readObject.
				out.writeObject(str);
			}
			out.close();
			fos.close();
			
			JSONArray data = new JSONArray(str);

			for (int i = 0; i < data.length(); i++) {
				Match match = null;
				try {
					match = new Match(data.getJSONObject(i));
				} catch (Exception ex) {
				}
				if(match != null && !match.getDatetime().before(new Date()))
					list.add(match);
			}
		} catch (Exception e) {
		}
		
		return list;
	}
	
	public class Match implements Comparable<Match> {

		private static final long serialVersionUID = 8043779069832472887L;
		private int matchId;
		private String matchName;
		private String countryA;
		private String countryB;
		private Date datetime;
		private String stadium;

		public Match(JSONObject json) throws JSONException {
			SimpleDateFormat dateFormatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			matchId = json.getInt("match_id");
			matchName = json.getString("match_name");
			countryA = json.getString("country_a");
			countryB = json.getString("country_b");
			try {
				datetime = dateFormatter.parse(json.getString("datetime"));
			} catch (ParseException e) {
				// An unparseable datetime falls back to the moment of construction instead of
				// rejecting the entry.
				datetime = new Date();
			}
			stadium = json.getString("stadium");
		}

		public int getMatchId() {
			return matchId;
		}

		public String getMatchName() {
			return matchName;
		}

		public String getCountryA() {
			return countryA;
		}

		public String getCountryB() {
			return countryB;
		}

		public Date getDatetime() {
			return datetime;
		}

		public String getStadium() {
			return stadium;
		}

		@Override
		public int compareTo(Match match) {
			// Comparing the argument's date against this one reverses natural order, so of two
			// matches the later one sorts first.
			return match.getDatetime().compareTo(this.datetime);
		}
	}
}
