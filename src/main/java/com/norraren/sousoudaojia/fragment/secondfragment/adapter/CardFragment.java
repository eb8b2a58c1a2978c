/*
 * A pager page that inflates a single card layout and raises its CardView's maximum elevation so
 * the card can be lifted later, exposing that card to the adapter.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norraren.sousoudaojia.R;

public class CardFragment extends Fragment {
    private CardView cardView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_adapter,container,false);

        // Holds null until onCreateView runs, so getCardView returns null for a fragment whose
        // view has not been created.
        cardView = (CardView) view.findViewById(R.id.cardView);

        // Maximum elevation becomes the current elevation times ELEVATION_SCALE, for example 4 px
        // becomes 32 px.
        cardView.setMaxCardElevation(cardView.getCardElevation() * CardSource.ELEVATION_SCALE);

        return view;
    }

    public CardView getCardView(){
        return cardView;
    }
}
