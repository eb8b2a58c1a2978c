/*
 * Lists contacts grouped under letter headers and, in "share" mode, lets the user tick contacts. A
 * header is shown only on the first row of each section: getSectionForPosition takes the row's
 * first sort character, and getPositionForSection scans for the first row with that character.
 * Ticking flips the contact's flag and adds or removes its number (with a trailing ";") in
 * selectedNumbers. selectAll and clearSelection rewrite every flag and that list.
 * setSelectionListener must be called before any row click, selectAll or clearSelection, since
 * each of these calls the listener without a null check.
 */
package com.norraren.sousoudaojia.kjb.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.ContactEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {
    private List<ContactEntity> contacts = null;
    private Context context;
    private String type;
    private List<String> selectedNumbers;
    private SelectionListener listener;

    public ContactAdapter(Context context, List<ContactEntity> persons, String type){
        this.context = context;
        this.contacts = persons;
        this.type = type;
        selectedNumbers = new ArrayList<>();
    }

    public List<ContactEntity> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactEntity> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        // A null list yields zero rows rather than failing.
        return this.contacts != null ? this.contacts.size() : 0;
    }

    public Object getItem(int position) {
        return contacts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final ContactEntity mContent = contacts.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_contact);
            viewHolder.letterView = (TextView) convertView.findViewById(R.id.tv_letter);
            viewHolder.checkView = (ImageView) convertView.findViewById(R.id.check_id);
            viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rel_contact);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only "share" mode shows the check image and makes rows clickable; any other type hides
        // the check image and shows names and headers only.
        if ("share".equals(type)){
            int section = getSectionForPosition(position);
            // With sort letters A, A, B, the sections are 65, 65 and 66, so only positions 0 and 2
            // show a header.
            if(position == getPositionForSection(section)){
                viewHolder.letterView.setVisibility(View.VISIBLE);
                viewHolder.letterView.setText(mContent.getSortLetters());
            }else{
                viewHolder.letterView.setVisibility(View.GONE);
            }
            if (contacts.get(position).isFlag()){
                viewHolder.checkView.setBackgroundResource(R.drawable.contact_press);
            }else{
                viewHolder.checkView.setBackgroundResource(R.drawable.contact_normal);
            }
            // A new listener is bound on every bind because recycled rows would otherwise keep the
            // position of the row they last showed.
            viewHolder.contentLayout.setOnClickListener(new CheckClickListener(position, viewHolder.checkView));
            viewHolder.nameView.setText(contacts.get(position).getContact_name());
        }else{
            int section = getSectionForPosition(position);
            if(position == getPositionForSection(section)){
                viewHolder.letterView.setVisibility(View.VISIBLE);
                viewHolder.letterView.setText(mContent.getSortLetters());
            }else{
                viewHolder.letterView.setVisibility(View.GONE);
            }
            viewHolder.checkView.setVisibility(View.GONE);
            viewHolder.nameView.setText(contacts.get(position).getContact_name());
        }
        convertView.setBackgroundResource(R.drawable.home_click_back);
        return convertView;
    }

    final static class ViewHolder {
        TextView letterView;
        TextView nameView;
        ImageView checkView;
        RelativeLayout contentLayout;
    }

    /**
     * Linear scan over all rows, comparing the upper-cased first sort character to the section
     * code. Returns -1 if no row matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = contacts.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public int getSectionForPosition(int position) {
        // Returns the character's code as the section. For example, "B" gives 66.
        return contacts.get(position).getSortLetters().charAt(0);
    }

    public Object[] getSections() {
        return null;
    }

    /**
     * Trims the name and takes its first character, upper-cased. For example, " bob" gives "B" and
     * "3x" gives "#". The name must contain a non-blank character, or substring throws.
     */
    private String getFirstLetter(String name){
        String str = name.trim().substring(0, 1).toUpperCase();
        if (str.matches("[A-Z]")){
            return str;
        }else{
            return "#";
        }
    }

    /**
     * Holds the row position captured at bind time and toggles that contact's selection.
     */
    class CheckClickListener implements View.OnClickListener{

        private int position;
        private ImageView checkView;

        public CheckClickListener(int position, ImageView imageView){
            this.position = position;
            this.checkView = imageView;
        }

        @Override
        public void onClick(View v) {
            if (!contacts.get(position).isFlag()) {
                contacts.get(position).setFlag(true);
                // Numbers are stored with ";" appended, so the removal below must build the
                // identical string. remove drops only the first equal entry if a number appears
                // twice.
                selectedNumbers.add(contacts.get(position).getContact_number() + ";");
            } else {
                if (contacts.size() > 0){
                    contacts.get(position).setFlag(false);
                    selectedNumbers.remove(contacts.get(position).getContact_number() + ";");
                }
            }
            // The redraw repaints each check image from the updated flags.
            notifyDataSetChanged();
            // The listener receives the adapter's own list, not a copy, so later selections change
            // what it holds.
            listener.onSelectionChanged(selectedNumbers);
        }
    }

    public void selectAll(){
        // start from an empty list so already selected numbers are not added twice
        selectedNumbers.clear();
        // Adds every contact in list order, so the listener gets all numbers, each ending in ";".
        for (int i = 0; i < contacts.size(); i++) {
            contacts.get(i).setFlag(true);
            selectedNumbers.add(contacts.get(i).getContact_number() + ";");
        }
        listener.onSelectionChanged(selectedNumbers);
    }

    public void clearSelection(){
        selectedNumbers.clear();
        // Only the flags are reset here; rows show the change once the list is next redrawn.
        for (int i = 0; i < contacts.size(); i++) {
            contacts.get(i).setFlag(false);
        }
        listener.onSelectionChanged(selectedNumbers);
    }


    /**
     * Called after every change to the selection with the current list of selected numbers.
     */
    public interface SelectionListener{
        void onSelectionChanged(List<String> selectedNumbers);
    }
}
