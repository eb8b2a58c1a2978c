/*
 * Lists contacts under letter headers; a row shows its header only if it is the first row whose
 * sort letter starts with that section's character. In "share" mode each row also shows a check
 * icon, and a tap toggles the contact's flag and adds or removes its number, followed by ";", in a
 * running list handed to the selection listener. selectAll and clearSelection change every contact
 * the same way. The checked state lives in the contact entities themselves, so the adapter and its
 * caller share and change the same objects. Any other mode hides the check icon and sets no row
 * listener.
 */
package com.norraren.sousoudaojia.fragment.userfragment.adapter;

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

	/**
	 * getView, getSectionForPosition and the click listener index this directly; only getCount
	 * guards against null.
	 */
	private List<ContactEntity> contacts = null;
	private Context context;
	private OnContactSelectedListener selectionListener;
	/**
	 * Compared with equals, so null or any string other than "share" gives the plain list.
	 */
	private String mode;// 为share时可勾选联系人
	/**
	 * Holds each checked contact's number plus ";" in the order checked; two checked contacts with
	 * the same number give two equal entries, and remove drops the first of them.
	 */
	private List<String> selectedNumbers;

	public ContactAdapter(Context context, List<ContactEntity> list, String mode) {
		this.context = context;
		contacts = list;
		this.mode = mode;
		// Starts empty even if some contacts arrive with their flag already set.
		this.selectedNumbers = new ArrayList<String>();
	}

	public List<ContactEntity> getContacts() {
		return contacts;
	}

	public void setContacts(List<ContactEntity> contacts) {
		this.contacts = contacts;
		notifyDataSetChanged();
	}

	public void setOnSelectionChangeListener(
			OnContactSelectedListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override
	public int getCount() {
		return contacts != null ? contacts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static final class ContactViewHolder {
		TextView letterTv;
		TextView nameTv;
		ImageView checkIv;
		RelativeLayout itemRel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactEntity contact = contacts.get(position);
		ContactViewHolder holder = null;
		if (convertView == null) {
			holder = new ContactViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contact_item, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.tv_contact);
			holder.letterTv = (TextView) convertView
					.findViewById(R.id.tv_letter);
			holder.checkIv = (ImageView) convertView
					.findViewById(R.id.check_id);
			holder.itemRel = (RelativeLayout) convertView
					.findViewById(R.id.rel_contact);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		if("share".equals(mode)){
			// Example: with sort letters "A", "A", "B", rows 0 and 2 show the headers "A" and "B"
			// and row 1 hides its header.
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)) {
				holder.letterTv.setVisibility(View.VISIBLE);
				holder.letterTv.setText(contact.getSortLetters());
			} else {
				holder.letterTv.setVisibility(View.GONE);
			}
			if(contacts.get(position).isFlag()){
				holder.checkIv.setBackgroundResource(R.drawable.contact_press);
			}else{
				holder.checkIv.setBackgroundResource(R.drawable.contact_normal);
			}
			// The listener goes on the inner item layout, not the whole row, and it captures this
			// bind's position.
			holder.itemRel.setOnClickListener(new ContactClickListener(position,holder.checkIv));
			holder.nameTv.setText(contacts.get(position).getContact_name());
		}else{
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)) {
				holder.letterTv.setVisibility(View.VISIBLE);
				holder.letterTv.setText(contact.getSortLetters());
			} else {
				holder.letterTv.setVisibility(View.GONE);
			}
			holder.checkIv.setVisibility(View.GONE);
			holder.nameTv.setText(contacts.get(position).getContact_name());
		}
		// Set on every bind in both modes.
		convertView.setBackgroundResource(R.drawable.home_click_back);
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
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

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the first sort character as is; for example, "B" gives 66.
		return contacts.get(position).getSortLetters().charAt(0);
	}

	private String firstLetter(String s) {
		// Trims, takes the first character and upper-cases it, then returns it if it is A–Z and
		// "#" otherwise; for example, " zhang" gives "Z" and "3com" gives "#".
		String letter = s.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (letter.matches("[A-Z]")) {
			return letter;
		} else {
			return "#";
		}
	}
	/**
	 * 点击回调事件
	 */
	class ContactClickListener implements android.view.View.OnClickListener{
		private int position;
		private  ImageView checkIv;
		public ContactClickListener(int position,ImageView checkIv) {
			super();
			this.position = position;
			this.checkIv = checkIv;
		}

		@Override
		public void onClick(View v) {
			// An unflagged contact becomes flagged and its number is appended; a flagged one is
			// unflagged and its first matching entry is removed.
			if(!contacts.get(position).isFlag()){
				contacts.get(position).setFlag(true);
				selectedNumbers.add(contacts.get(position).getContact_number() + ";");
			}else{
				if(contacts.size() > 0){
					contacts.get(position).setFlag(false);
					selectedNumbers.remove(contacts.get(position).getContact_number() + ";");
				}
			}
			// The redraw comes first so icons match the new flags; the listener then receives the
			// adapter's own list, not a copy.
			ContactAdapter.this.notifyDataSetChanged();
			selectionListener.onSelectionChanged(selectedNumbers);
		}
	}
	
	/**
	 * 全选
	 * select
	 */
	public void selectAll(){
		// Skips contacts that are already flagged so their numbers are not added twice; no redraw
		// happens here, so icons update on the caller's next redraw.
		for(int ii = 0; ii < contacts.size(); ii++){
			if(contacts.get(ii).isFlag()){
				continue;
			}
			contacts.get(ii).setFlag(true);
			selectedNumbers.add(contacts.get(ii).getContact_number() + ";");
		}
		selectionListener.onSelectionChanged(selectedNumbers);
	}
	    
	/**
	 * 全不选
	 * unselect
	 */
	public void clearSelection(){
		// Empties the numbers and clears every flag, also without a redraw.
		selectedNumbers.clear();
		for(int ii = 0; ii < contacts.size(); ii++){
			contacts.get(ii).setFlag(false);
		}
		selectionListener.onSelectionChanged(selectedNumbers);
	}

	public interface OnContactSelectedListener {
		void onSelectionChanged(List<String> contacts);
	}
}
