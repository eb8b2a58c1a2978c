/*
 * Binds rows of the contribution details layout, taking each row's text from the texts list by the
 * holder's adapter position rather than from the bound item. Text is only shown once setDetails
 * has supplied a non-null details list, and setTexts and setDetails each replace their list and
 * refresh every row.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmContributionDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class SmContributionDetailsAdapter extends BaseSaveMoneyAdapter {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The item must be a String or the cast throws, and bindText does not read its value.
        bindText(helper, (String) item);
    }

    public void setDetails(List<SmContributionDetailsModel.Data.Item>details) {
        this.details = details;
        notifyDataSetChanged();
    }

    private List<SmContributionDetailsModel.Data.Item> details;

    public SmContributionDetailsAdapter() {
        super(R.layout.adapter_apsm_contribution_details);
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
        notifyDataSetChanged();
    }

    private List<String> texts = new ArrayList<>();

    @Override
    public long getItemId(int position) {
        // Every position gets the same id: the text count, or 0 for a null or empty list, so three
        // texts give 3 for each row.
        if(texts == null || texts.size() == 0) return 0;
        return texts.size();
    }

    protected void bindText(BaseViewHolder holder, String text) {
        if (details != null) {
            // Rows at or past texts.size() are skipped instead of throwing and keep whatever text
            // the view already held.
            if(holder.getAdapterPosition() < texts.size()) {
                holder.setText(R.id.apsmContributionDetailsAdapterTv,texts.get(holder.getAdapterPosition()));
            }
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
    }
}
