package com.norvodex.delhicni.activity;

import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Filterable;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.ContactRow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.function.Function;

/**
 * The congregation houses and the family directory: groups of G from the menu's URL in the
 * expandable list of activity_search_list, whose search box filters them by name, with contacts C
 * as children whose buttons call, text and mail them. A subclass gives the reply's type, how a
 * contact's phone and email are read, and its adapter.
 */
public abstract class ContactSearchActivity<G, C> extends PortalListActivity<G> {

    private final Type listType;
    private final Function<C, String> phone, email;

    protected ContactSearchActivity(Type listType, Function<C, String> phone, Function<C, String> email) {
        this.listType = listType;
        this.phone = phone;
        this.email = email;
    }

    /** The adapter of the list; it must be Filterable, as the search box filters through it. */
    protected abstract BaseExpandableListAdapter adapter(ArrayList<G> list);

    @Override
    protected int getLayout() {
        return R.layout.activity_search_list;
    }

    @Override
    protected Type listType() {
        return listType;
    }

    @Override
    protected void showList(ArrayList<G> list) {
        BaseExpandableListAdapter adapter = adapter(list);
        searchable = (Filterable) adapter;
        ((ExpandableListView) detailList).setAdapter(adapter);
    }

    public void makeCall(C contact) {
        ContactRow.call(this, phone.apply(contact));
    }

    public void sendSMS(C contact) {
        ContactRow.signatureSms(this, phone.apply(contact));
    }

    public void SendMail(C contact) {
        ContactRow.mail(this, email.apply(contact), " ", AppController.getInstance().getSignature());
    }
}
