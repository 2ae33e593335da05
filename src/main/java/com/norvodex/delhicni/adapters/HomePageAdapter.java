/*
 * Shows home-menu entries as grid cells, each with a title, an optional count badge and an icon
 * picked from the entry's name. It can also narrow the entries by a text query. The constructor's
 * list is kept as the unfiltered source. `ItemFilter` builds a new matching list from that source
 * and swaps it into `navigationList`. `getCount`, `getItem`, `getView` and
 * `getFinalNavigationList` all read `navigationList`, so positions always refer to the currently
 * filtered entries. Each call to `getView` inflates a new cell and sets its badge, title and icon
 * from the entry at that position.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.GridHolder;
import com.norvodex.delhicni.model.HomeEventModel;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends BaseAdapter implements Filterable {

	Context context;
	/**
	 * `navigationList` is what the grid shows, and `originalNavigationList` is the source every
	 * filter pass reads. Both start as the same list object from the constructor. After a filter
	 * result is published, `navigationList` points to a new list and the original is left as it
	 * was.
	 */
	ArrayList<HomeEventModel> navigationList, originalNavigationList;
	/**
	 * The same filter instance is returned by every `getFilter` call.
	 */
	private ItemFilter itemFilter = new ItemFilter();

	public HomePageAdapter(Context context,
			ArrayList<HomeEventModel> navigationLis) {
		this.originalNavigationList = navigationLis;
		this.navigationList = navigationLis;
		this.context = context;

	}

	@Override
	public int getCount() {
		// The count follows the filtered list, so valid positions are 0 to count-1 of
		// `navigationList`, not of the original list.
		return navigationList.size();
	}

	@Override
	public Object getItem(int position) {
		return navigationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports the id 0, whatever its position.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The entry is taken from the filtered list, so a position here matches what the grid
		// currently shows.
		HomeEventModel row = navigationList.get(position);
		View view = null;
		TextView lblTitle = null, tvCount = null;
		GridHolder holder = null;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new cell is inflated on every call, with no parent and without reusing `convertView`,
		// so no badge, visibility or icon state from an earlier entry carries over.
		view = inflater.inflate(R.layout.item_menu, null);
		lblTitle = (TextView) view.findViewById(R.id.title_lbl);
		tvCount = (TextView) view.findViewById(R.id.tv_count);
		// The badge shows only for a positive count. For example, a count of 3 makes it visible
		// with "3", while 0 or a negative count hides it and frees its space.
		tvCount.setVisibility(row.getCount() > 0 ? View.VISIBLE : View.GONE);
		// Appending an empty string turns the int into text. Passing the int to `setText` directly
		// would be read as a string resource id.
		tvCount.setText(row.getCount() + "");

		// Turning off single-line mode lets long menu titles wrap instead of being cut to one
		// line.
		lblTitle.setSingleLine(false);
		// The visible title comes from `display_menu`, while the icon below is chosen from
		// `getName`, so the shown text and the matching key can differ.
		lblTitle.setText(row.getDisplay_menu());

		ImageView imgIcon = (ImageView) view.findViewById(R.id.thumbicon);

		// A new holder gathers the icon view, title view and image string of this cell. The
		// branches below reach the views through it.
		holder = new GridHolder();
		String imagename = (row.getImage()).toString();

		holder.iconImage = imgIcon;
		holder.name = lblTitle;

		holder.ImageURL = imagename;

		// The branches are tried in order and the first match wins. `equalsIgnoreCase` needs the
		// whole name to match in any case, while `contains` is a case-sensitive substring test. A
		// name that matches no branch keeps whatever icon the layout defines.
		if (row.getName().equalsIgnoreCase("Notifications")) {
			holder.iconImage.setImageResource(R.drawable.notification);
			// Only this branch and the "Update Available" one set the title visible explicitly.
			// All other cells keep the layout's own title visibility.
			holder.name.setVisibility(View.VISIBLE);
		} else if (row.getName().equalsIgnoreCase("Update Available")) {
			holder.iconImage.setImageResource(R.drawable.update);
			holder.name.setVisibility(View.VISIBLE);
		} else if (row.getName().contains("Present-Former Parish Priests")) {
			// Because this is a substring test, any longer name that includes the phrase, such as
			// one with a prefix or suffix, also gets this icon.
			holder.iconImage.setImageResource(R.drawable.priest_prest_former);
		} else if (row.getName().equalsIgnoreCase("Parish Timings & Locations")) {
			holder.iconImage.setImageResource(R.drawable.timing);
		} else if (row.getName().contains("Parish List")) {
			holder.iconImage.setImageResource(R.drawable.parish_list);
		} else if (row.getName().contains("Congregations")) {
			holder.iconImage.setImageResource(R.drawable.congregtions);
		} else if (row.getName().contains("Religious Birthday")) {
			holder.iconImage.setImageResource(R.drawable.reli_bday);
		} else if (row.getName().contains("Religious Feast")) {
			holder.iconImage.setImageResource(R.drawable.reli_feast);
		} else if (row.getName().contains("Quiz")) {
			holder.iconImage.setImageResource(R.drawable.quiz);
		} else if (row.getName().contains("Useful Downloads")) {
			holder.iconImage.setImageResource(R.drawable.download);
		} else if (row.getName().contains("Parish Announcements")) {
			holder.iconImage.setImageResource(R.drawable.anouncement);
		} else if (row.getName()
				.equalsIgnoreCase("My Family Service Schedules")) {
			holder.iconImage.setImageResource(R.drawable.vol);
		} else if (row.getName().equalsIgnoreCase("Services and Schedules")) {
			holder.iconImage.setImageResource(R.drawable.vol);
		} else if (row.getName().contains("News")) {
			holder.iconImage.setImageResource(R.drawable.news);
		}

		else if (row.getName().contains("Member Birthday")) {
			holder.iconImage.setImageResource(R.drawable.cake);
		} else if (row.getName().contains("Obituary Announcements")) {
			holder.iconImage.setImageResource(R.drawable.obit);
		} else if (row.getName().contains("Jobs-Scholarships-Schemes")) {
			holder.iconImage.setImageResource(R.drawable.job);
		} else if (row.getName().contains("Homilies")) {
			holder.iconImage.setImageResource(R.drawable.homilies);
		} else if (row.getName().equalsIgnoreCase("Priest List")) {
			holder.iconImage.setImageResource(R.drawable.priest_list);
		}

		else if (row.getName().equalsIgnoreCase("Family Groups")) {
			holder.iconImage.setImageResource(R.drawable.family_group);
		} else if (row.getName().equalsIgnoreCase("Diocese Groups")) {
			holder.iconImage.setImageResource(R.drawable.diocese_group);
		} else if (row.getName().equalsIgnoreCase("Parish Groups")) {
			holder.iconImage.setImageResource(R.drawable.parish_group);
		} else if (row.getName().contains("Member Wedding Anniversary")) {
			holder.iconImage.setImageResource(R.drawable.wedding);
		} else if (row.getName().contains("Member Death Anniversary")) {
			holder.iconImage.setImageResource(R.drawable.member_rip);
		} else if (row.getName().contains("Priest Birthday")) {
			holder.iconImage.setImageResource(R.drawable.priest_bday);
		} else if (row.getName().contains("Congratulations")) {
			holder.iconImage.setImageResource(R.drawable.congratulations);
		} else if (row.getName().contains("Priest Ordination")) {
			holder.iconImage.setImageResource(R.drawable.priest_ordination);
		}

		else if (row.getName().contains("Departed Beloveds")) {
			holder.iconImage.setImageResource(R.drawable.beloveds);
		} else if (row.getName().contains("Priest Feastday")) {
			holder.iconImage.setImageResource(R.drawable.priest_feast);
		} else if (row.getName().contains("Priest Death Anniversary")) {
			holder.iconImage.setImageResource(R.drawable.priest_rip);
		} else if (row.getName().contains("Diocesan Institutions")) {
			holder.iconImage.setImageResource(R.drawable.insti);
		} else if (row.getName().contains("Parish Calendar")) {
			holder.iconImage.setImageResource(R.drawable.cal2);
		} else if (row.getName().equalsIgnoreCase("Liturgical Calendar")) {
			holder.iconImage.setImageResource(R.drawable.cal4);
		} else if (row.getName().contains("Liturgy Services")) {
			holder.iconImage.setImageResource(R.drawable.liturgy);
		} else if (row.getName().contains("Daily Prayers")) {
			holder.iconImage.setImageResource(R.drawable.hands);
		}

		else if (row.getName().contains("Pastoral Calendar")) {
			holder.iconImage.setImageResource(R.drawable.cal3);
		} else if (row.getName().contains("Personal Calendar")) {
			holder.iconImage.setImageResource(R.drawable.cal_personal);
		} else if (row.getName().contains("Bishops Programmes")) {
			holder.iconImage.setImageResource(R.drawable.bishop);
		} else if (row.getName().equalsIgnoreCase("Catechism")) {
			holder.iconImage.setImageResource(R.drawable.catechism);
		} else if (row.getName().equalsIgnoreCase("Catechism Lessons")) {
			holder.iconImage.setImageResource(R.drawable.catechism);
		} else if (row.getName().equalsIgnoreCase("Catechism Downloads")) {
			holder.iconImage.setImageResource(R.drawable.download);
		} else if (row.getName().contains("List of Functionaries")) {
			holder.iconImage.setImageResource(R.drawable.myparish1);
		} else if (row.getName().contains("Daily Events")) {
			holder.iconImage.setImageResource(R.drawable.calendar_daily);
		} else if (row.getName().contains("Diocese Functionaries")) {
			holder.iconImage.setImageResource(R.drawable.diofunc);
		} else if (row.getName().contains("Opinion Poll")) {
			holder.iconImage.setImageResource(R.drawable.icons_poll);
		} else if (row.getName().contains("Parish Functionaries")) {
			holder.iconImage.setImageResource(R.drawable.parish_council);
		}

		else if (row.getName().contains("Help and Advice")) {
			holder.iconImage.setImageResource(R.drawable.help);
		} else if (row.getName().contains("Login to your Web Portal")) {
			holder.iconImage.setImageResource(R.drawable.desktop);
		} else if (row.getName().contains("Contributions")) {
			holder.iconImage.setImageResource(R.drawable.fund);
		} else if (row.getName().contains("Event Registration")) {
			holder.iconImage.setImageResource(R.drawable.event);
		} else if (row.getName().contains("Teacher Attendance")) {
			holder.iconImage.setImageResource(R.drawable.teacher_attend);
		} else if (row.getName().contains("Attendance")) {
			holder.iconImage.setImageResource(R.drawable.event);
		} else if (row.getName().contains("Teachers")) {
			holder.iconImage.setImageResource(R.drawable.teachers);
		} else if (row.getName().contains("Recurring Payments")) {
			holder.iconImage.setImageResource(R.drawable.cal1);
		} else if (row.getName().equalsIgnoreCase("To-Do List")) {
			holder.iconImage.setImageResource(R.drawable.todo);
		}

		else if (row.getName().equalsIgnoreCase("Day Book")) {
			holder.iconImage.setImageResource(R.drawable.daybook);
		} else if (row.getName().equalsIgnoreCase("LiveStream")) {
			holder.iconImage.setImageResource(R.drawable.livestream);
		} else if (row.getName().equalsIgnoreCase("Marriage Banns")) {
			holder.iconImage.setImageResource(R.drawable.banns);
		} else if (row.getName().equalsIgnoreCase("QR Code")) {
			holder.iconImage.setImageResource(R.drawable.qrcode);
		} else if (row.getName().equalsIgnoreCase("Priest QR")) {
			holder.iconImage.setImageResource(R.drawable.qrcode);
		} else if (row.getName().equalsIgnoreCase("QR Code Reader")) {
			holder.iconImage.setImageResource(R.drawable.qrscan);
		} else if (row.getName().equalsIgnoreCase("Classifieds")) {
			holder.iconImage.setImageResource(R.drawable.classified);
		} else if (row.getName().equalsIgnoreCase("Guidelines")) {
			holder.iconImage.setImageResource(R.drawable.guidelines);
		} else if (row.getName().equalsIgnoreCase("Family Directory")) {
			holder.iconImage.setImageResource(R.drawable.family_dir);
		} else if (row.getName().equalsIgnoreCase("Associates")) {
			holder.iconImage.setImageResource(R.drawable.associates);
		} else if (row.getName().equalsIgnoreCase("Daily Collection")) {
			holder.iconImage.setImageResource(R.drawable.collection);
		} else if (row.getName().equalsIgnoreCase("Log Register")) {
			holder.iconImage.setImageResource(R.drawable.logregister);
		} else if (row.getName().equalsIgnoreCase("Intentions")) {
			holder.iconImage.setImageResource(R.drawable.intentions);
		} else if (row.getName().equalsIgnoreCase("Departed")) {
			holder.iconImage.setImageResource(R.drawable.departed);
		} else if (row.getName().equalsIgnoreCase("Holy Mass")) {
			holder.iconImage.setImageResource(R.drawable.holymass);
		}
		return view;
	}

	@Override
	public Filter getFilter() {
		return itemFilter;
	}

	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Lower-casing both the query and each entry's text makes the match case-insensitive.
			// An empty query is contained in every string, so it returns all entries. For example,
			// "news" matches an entry whose text includes "News".
			String filterString = constraint.toString().toLowerCase();
			FilterResults results = new FilterResults();
			final List<HomeEventModel> list = originalNavigationList;
			int count = list.size();
			final ArrayList<HomeEventModel> nlist = new ArrayList<HomeEventModel>(
					count);
			String filterableString;
			for (int i = 0; i < count; i++) {
				// Matching runs against the entry's `toString()` text, not directly against its
				// name or display-title fields.
				filterableString = list.get(i).toString();
				if (filterableString.toLowerCase().contains(
						filterString.toLowerCase())) {
					nlist.add(list.get(i));
				}
			}
			results.values = nlist;
			results.count = nlist.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// The published list replaces the shown list and the grid is redrawn. The original
			// list stays intact for the next pass.
			navigationList = (ArrayList<HomeEventModel>) results.values;
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the currently shown, possibly filtered list, so callers can map a tapped grid
	 * position to the right entry after filtering.
	 */
	public ArrayList<HomeEventModel> getFinalNavigationList(){
		
		return navigationList;
	}
}
