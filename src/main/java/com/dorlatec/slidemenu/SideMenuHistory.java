/*
 * Shows the signed-in user's match results. onCreate reads a user id from the first line of the
 * private file "googlylogin.txt" and starts GetUserResult. That task POSTs the id off the main
 * thread and turns each entry of the reply's "data" array into a ResultItem. When the task returns
 * a non-null list, ViewAdapter sorts it by date and fills the list view, colouring each row by the
 * match outcome. Rows for won matches show a link to SideMenuGifts, while the menu button and the
 * back key return to SlideMenu with "HistoryID" set to 2.
 */
package com.dorlatec.slidemenu;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatec.googly.cric.JSONParser;
import com.dorlatec.googly.cric.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SideMenuHistory extends Activity {

	Button btnMenuHistory;
	TextView textViewMenuBackHistory, textViewMenuResults;

	/**
	 * Receives its adapter only after the background request succeeds; until then, or if loading
	 * fails, it shows no rows.
	 */
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_side_menu_results);

		Typeface boldRoboto = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Bold.ttf");
		Typeface blackRoboto = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Black.ttf");
		Typeface regularRoboto = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		Typeface mediumRoboto = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Medium.ttf");
		Typeface lightRoboto = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		btnMenuHistory = (Button) findViewById(R.id.btnMenuHistory);

		textViewMenuResults = (TextView) findViewById(R.id.textViewMenuResults);

		textViewMenuBackHistory = (TextView) findViewById(R.id.textViewMenuBackHistory);
		textViewMenuBackHistory.setTypeface(mediumRoboto);
		textViewMenuResults.setTypeface(lightRoboto);

		// Reacts only to ACTION_UP and returns false, so the event is not consumed.
		btnMenuHistory.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_UP)
					return false;
				Intent intentMenu = new Intent(SideMenuHistory.this,
						SlideMenu.class);
				Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(
						getApplicationContext(), R.anim.left_to_right,
						R.anim.right_to_left).toBundle();
				intentMenu.putExtra("HistoryID", 2);
				SideMenuHistory.this.startActivity(intentMenu, bndlAnimate2);

				finish();
				return false;
			}
		});

		listView = (ListView) findViewById(R.id.listView1);
		/* LogIn Retriving Code */

		try {
			// The first line of this private app file is taken as the user id.
			FileInputStream filein = openFileInput("googlylogin.txt");
			BufferedReader in = new BufferedReader(new InputStreamReader(filein));

			String id = in.readLine();
			in.close();
			/* getting results for the id */

			GetUserResult g = new GetUserResult() {
				@Override
				protected void onPostExecute(List<ResultItem> result) {
					if (result != null) {
						listView.setAdapter(new ViewAdapter(
								getApplicationContext(), result));
					}
				}
			};

			// execute hands the id to doInBackground as params[0] on a worker thread.
			g.execute(id);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds and shows a one-button dialog; the OK listener does nothing, so pressing it only
	 * closes the dialog.
	 */
	@SuppressWarnings("deprecation")
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.side_menu_history, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is reported as handled without doing anything; other items go to the
		// superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The back key mirrors the menu button, including the "HistoryID" extra.
		Intent intentMenu = new Intent(SideMenuHistory.this, SlideMenu.class);
		Bundle bndlAnimate2 = ActivityOptions.makeCustomAnimation(
				getApplicationContext(), R.anim.left_to_right,
				R.anim.right_to_left).toBundle();
		intentMenu.putExtra("HistoryID", 2);
		SideMenuHistory.this.startActivity(intentMenu, bndlAnimate2);
		finish();
	}

	private class GetUserResult extends AsyncTask<String, Void, List<ResultItem>> {

		/**
		 * Endpoint that receives the user id as a form field named "id".
		 */
		private String url = "http://app-server.example/app/get_user_results.php";

		@Override
		protected List<ResultItem> doInBackground(String... params) {
			String id = params[0];
			JSONParser jsonparser = new JSONParser();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("id", id));
			// The blocking network call happens here, on the background thread.
			JSONObject reply = jsonparser.makeHttpRequest(url, "POST", list);
			try {
				List<ResultItem> result = new ArrayList<ResultItem>();
				if (reply.getString("result").equals("success")) {
					JSONArray arr = reply.getJSONArray("data");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject item = arr.getJSONObject(i);
						// Each entry is parsed inside its own try, so one malformed entry is
						// skipped without dropping the rest.
						try {
							result.add(new ResultItem(item));
						} catch (Exception e) {
						}
					}
					return result;
				}
			} catch (JSONException e) {
			}
			return null;
		}
	}

	/**
	 * One match outcome for display; its natural order is by date, earliest first.
	 */
	public class ResultItem implements Comparable<ResultItem> {

		private String name;
		private String result;
		private Date date;
		private int txtColor;
		private int background;

		/**
		 * Throws JSONException when "match_name", "datetime" or "result" is missing, which makes
		 * doInBackground skip that entry.
		 */
		public ResultItem(JSONObject json) throws JSONException {
			SimpleDateFormat dateFormatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			this.name = json.getString("match_name");
			try {
				// Expects "yyyy-MM-dd HH:mm:ss". An unparseable value falls back to the current
				// time, so that entry sorts after any entry dated earlier than now.
				this.date = dateFormatter.parse(json.getString("datetime"));
			} catch (ParseException e) {
				this.date = new Date();
			}
			this.result = json.getString("result");
			// Matching is exact and case-sensitive: "Won" gives green, "Lost" gives red, and
			// "Pending" gives gray text on a blue background. Any other value leaves txtColor and
			// background at 0.
			if (result.equals("Won")) {
				txtColor = android.R.color.holo_green_light;
				background = R.drawable.tvgreen;
			} else if (result.equals("Lost")) {
				txtColor = android.R.color.holo_red_light;
				background = R.drawable.tvred;
			} else if (result.equals("Pending")) {
				txtColor = android.R.color.darker_gray;
				background = R.drawable.tvblue;
			}
		}

		public int getTxtColor() {
			return txtColor;
		}

		public int getBackground() {
			return background;
		}

		public String getName() {
			return name;
		}

		public Date getDate() {
			return date;
		}

		public String getResult() {
			return result;
		}

		@Override
		public int compareTo(ResultItem other) {
			return date.compareTo(other.getDate());
		}
	}

	/**
	 * Binds each ResultItem to a row built from the results_item layout.
	 */
	private class ViewAdapter extends BaseAdapter {

		private Context context;
		private List<ResultItem> list;

		public ViewAdapter(Context context, List<ResultItem> list) {
			this.context = context;
			// Sorts the caller's list in place before keeping it, so the list passed in is
			// reordered too, and positions follow date order.
			Collections.sort(list);
			this.list = list;
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		/**
		 * Rows show only the day; the time parsed in ResultItem is not displayed.
		 */
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View rowView = view;
			// Reuses the recycled row when one is given. Otherwise it inflates a new row with
			// attachToRoot false, because ListView attaches the row itself.
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.results_item, parent,
						false);
			}

			try {
				TextView name = (TextView) rowView.findViewById(R.id.tvMatch3);
				TextView date = (TextView) rowView
						.findViewById(R.id.tvMatch3Date);
				TextView result = (TextView) rowView
						.findViewById(R.id.tvMatch3Status);
				TextView textViewSeeGifts = (TextView) rowView
						.findViewById(R.id.textViewSeeGifts1);

				ResultItem item = list.get(position);
				name.setText(item.getName());
				name.setBackgroundResource(item.getBackground());
				date.setText(dateFormatter.format(item.getDate()));
				result.setText(item.getResult());
				// txtColor holds a colour resource id, so it is resolved to an actual colour
				// through getResources before it is applied.
				result.setTextColor(getResources().getColor(item.getTxtColor()));

				// Visibility is set in both branches because recycled rows keep the previous
				// item's state; without the GONE branch, a lost match reusing a won match's row
				// would still show the gifts link.
				if (item.getResult().equals("Won")) {
					textViewSeeGifts.setVisibility(View.VISIBLE);
					textViewSeeGifts.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intentMenu = new Intent(SideMenuHistory.this,
									SideMenuGifts.class);
							Bundle bndlAnimate2 = ActivityOptions
									.makeCustomAnimation(getApplicationContext(),
											R.anim.left_to_right,
											R.anim.right_to_left).toBundle();
							SideMenuHistory.this.startActivity(intentMenu,
									bndlAnimate2);
							// Finishing removes the history screen from the back stack once the
							// gifts screen is opened.
							finish();

						}
					});
				} else {
					textViewSeeGifts.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rowView;
		}

	}

}
