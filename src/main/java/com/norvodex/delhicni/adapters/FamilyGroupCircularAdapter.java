/*
 * Lists circulars, one freshly inflated row each, showing the title as HTML with clickable links
 * and the date. Tapping the url view hands the circular's document string, as a URI, to whatever
 * app handles ACTION_VIEW. The hosting FamilyGroupCircularActivity supplies the inflater and
 * starts that intent.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.FamilyGroupCircularActivity;
import com.norvodex.delhicni.model.MyCircular;

import java.util.ArrayList;

public class FamilyGroupCircularAdapter extends BaseAdapter {

    ArrayList<MyCircular> circulars;
    FamilyGroupCircularActivity mContext;
    
    @SuppressWarnings("unchecked")
	public FamilyGroupCircularAdapter(FamilyGroupCircularActivity context, @SuppressWarnings("rawtypes") ArrayList circulars) {
        mContext = context;
        this.circulars = circulars;
    }

    @Override
    public int getCount() {
        return circulars.size();
    }

    @Override
    public Object getItem(int position) {
        return circulars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final MyCircular circular = circulars.get(position);

        view = mInflater.inflate(R.layout.item_family_circular, null);

        TextView tv_title = (TextView) view.findViewById(R.id.title);
        TextView tv_date = (TextView) view.findViewById(R.id.date);
        TextView tv_url = (TextView) view.findViewById(R.id.url);

        Spanned sp;
        // On Android N and later the legacy mode flag is passed, which gives the same parsing as
        // the one-argument call used on older versions.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sp = Html.fromHtml(circular.getTitle(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            sp = Html.fromHtml(circular.getTitle());
        }
        
        tv_date.setText(circular.getDate());
        tv_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The document string is parsed only when the view is tapped, so each row carries
                // its own circular's link.
                Uri uri = Uri.parse(circular.getDocument());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });
        tv_title.setText(sp);
        tv_title.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }
}
