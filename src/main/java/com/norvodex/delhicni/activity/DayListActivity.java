package com.norvodex.delhicni.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A list screen of one day, with a date bar: previous and next day, and a date picker on the date
 * label (today at first). Sync reloads; home returns to the home screen; back finishes, as
 * PlainHeaderActivity has it.
 */
public abstract class DayListActivity extends PlainHeaderActivity {

    private static final int DATE_DIALOG = 999;

    protected Calendar dateValue;
    private TextView dateView;
    private View cvNoEntry;

    /** Loads the list of the shown day. */
    public abstract void reload();

    /** Wires the date bar and the no-entry view of the layout; call after setUpHeader. */
    protected void setUpDateBar() {
        cvNoEntry = findViewById(R.id.view_no_entry);
        dateValue = Calendar.getInstance();
        dateView = (TextView) findViewById(R.id.dateLbl);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG);
            }
        });
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateValue.add(Calendar.DAY_OF_MONTH, -1);
                reload();
            }
        });
        findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateValue.add(Calendar.DAY_OF_MONTH, 1);
                reload();
            }
        });
    }

    /** The shown day as dd-MM-yyyy, which the date label then shows. */
    protected String shownDate() {
        String date = new SimpleDateFormat("dd-MM-yyyy").format(dateValue.getTime());
        dateView.setText(date);
        return date;
    }

    /** GETs the list; a failure shows its message and the no-entry view. */
    protected void load(String url, Response.Listener<String> listener) {
        cvNoEntry.setVisibility(View.GONE);
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), volleyError.getMessage(), Toast.LENGTH_LONG).show();
                shown(true);
            }
        });
        AppController.getInstance().addToRequestQueue(request, "req_day_list");
    }

    /** Ends a load: the no-entry view shows when the list is empty. */
    protected void shown(boolean empty) {
        cvNoEntry.setVisibility(empty ? View.VISIBLE : View.GONE);
        pDialog.hide();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DATE_DIALOG) {
            DatePickerDialog dateDlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int year, int month, int day) {
                    dateValue.set(year, month, day);
                    reload();
                }
            }, dateValue.get(Calendar.YEAR), dateValue.get(Calendar.MONTH), dateValue.get(Calendar.DAY_OF_MONTH));
            dateDlg.getDatePicker().setBackgroundColor(Color.parseColor("#FFFFFF"));
            return dateDlg;
        }
        return null;
    }

    @Override
    public void onSync() {
        reload();
    }

    @Override
    public void onAppHomePressed() {
        openHomeScreen();
    }
}
