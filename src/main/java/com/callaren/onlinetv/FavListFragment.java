/*
 * Shows the channels marked as favourite in a two-column grid and lets the user unfavourite or
 * open them. ref() reloads every channel through MenuActivity.addList, copies those with fave
 * equal to 1 into the static mlist and wraps that list in a new adapter. The static listView, txt,
 * adap and mlist fields let ref() run without a fragment instance, so onViewCreated must assign
 * txt and listView before its first ref() call. The adapter removes an unfavourited item from its
 * own list, writes the change through JCGSQLiteHelper and then calls AllFragment.ref(). Tapping a
 * card starts mWebView with the channel's link, name, id and filter flag.
 */
package com.callaren.onlinetv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FavListFragment extends Fragment {
    public static RecyclerView listView;
    public static MyCustomAdapter adap;
    /**
     * Read by the adapter's card click listener; it is assigned in onViewCreated, before any card
     * can exist.
     */
    public static SharedPreferences sp;
    /**
     * ref() passes this same list object to MyCustomAdapter, so removals the adapter makes also
     * change this list.
     */
    public static ArrayList<Model> mlist;

    public static TextView txt;
    /**
     * Stores the text under the "msg" argument key; MenuActivity's pager builds page 0 through
     * this when a favourite exists.
     */
    public static FavListFragment newInstance(String text) {
        FavListFragment f = new FavListFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        Log.e("lk","i=dddd=");
        return f;
    }

    public FavListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragments, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txt=view.findViewById(R.id.text_fav);

        sp = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        Init(view);

        listView = view.findViewById(R.id.listView);
        mlist = new ArrayList<>();



        // Two cards per row.
        GridLayoutManager gridLayoutManager;
        gridLayoutManager=new GridLayoutManager(App.context,2);
        listView.setLayoutManager(gridLayoutManager);
        // With App.num_Cat at 2 or less, ref() attaches the adapter and toggles txt itself; with
        // more, the next line attaches it instead.
        ref();
        if(App.num_Cat>2)
        listView.setAdapter(adap);



        // When at least one favourite exists, the adapter is rebuilt on the fragment's own context
        // and the empty-text view is hidden; otherwise txt stays visible.
        if(mlist.size()>0) {
           if(!isConnected())
            Toast.makeText(getContext(),"لطفا اتصال به اینترنت را بررسی نمایید. در غیر اینصورت قادر به مشاهده کانال ها نخواهید بود...",Toast.LENGTH_LONG).show();
            adap = new MyCustomAdapter(getContext(), mlist);
            listView.setAdapter(adap);
            txt.setVisibility(View.GONE);
        }

        else
            txt.setVisibility(View.VISIBLE);

    }

    public void Init(View view) {
    }

    public static void ref(){
        // A new list rather than a cleared one, so an adapter built earlier keeps the list it was
        // given.
        mlist = new ArrayList<>();

        // Reloads MenuActivity.mlistNameModel from the database, so fave flags written since the
        // last load are picked up.
        MenuActivity.addList();
        // Example: channels with fave 1, 0, 1 leave the first and third in mlist, in the order
        // getAllChannel returned them.
        for(int i=0;i<MenuActivity.mlistNameModel.size();i++)
            if(MenuActivity.mlistNameModel.get(i).getFave()==1)
                mlist.add(MenuActivity.mlistNameModel.get(i));



        adap = new MyCustomAdapter(App.context, mlist);

        if(App.num_Cat<=2) {
            listView.setAdapter(adap);

            if (mlist.size() > 0)
                txt.setVisibility(View.GONE);
            else
                txt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline;
     * a network still connecting counts as online.
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
            return true;
        else return false;
    }

    public static class MyCustomAdapter extends RecyclerView.Adapter<MyCustomAdapter.ImageViewHolder> {

        Context mContext;
        Typeface mTypeface;
        private LayoutInflater mInflater;
        private List<Model> mData;

        /**
         * mData is the list passed in, so removals made here change the caller's list. The
         * Font.ttf asset is loaded once per adapter and applied to every title.
         */
        public MyCustomAdapter(Context c, List<Model> mlistA) {
            mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mData = mlistA;
            mContext = c;
            mTypeface = Typeface.createFromAsset(App.context.getResources().getAssets(), "Font.ttf");
        }



        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_type1, parent, false);
            return new ImageViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(final ImageViewHolder holder, final int position) {

            holder.textView.setText(mData.get(position).getName());
            holder.textView.setTypeface(mTypeface);

            // A filter value of 0 shows the filter badge; any other value hides it with INVISIBLE,
            // so the card keeps that space in its layout.
            if(mData.get(position).getFilter()==0)
                holder.filter.setVisibility(View.VISIBLE);
            else
                holder.filter.setVisibility(View.INVISIBLE);

            if(mData.get(position).getFave()==1)
                holder.img.setImageResource(R.drawable.fave);

            else
                holder.img.setImageResource(R.drawable.unfave);

            // Unfavourite: update the item, the database and the lists
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time; the notifyDataSetChanged below
                    // rebinds every card, so later clicks capture the shifted positions.
                    mData.get(position).setFave(0);
                    holder.img.setImageResource(R.drawable.unfave);


                    JCGSQLiteHelper data = new JCGSQLiteHelper(mContext);
                    // The id is read before the removal below, because after it the same position
                    // holds the next channel.
                    data.updateDB(false,mData.get(position).getId());

                    mData.remove(position);
                    notifyDataSetChanged();
                    AllFragment.ref();
                }

            });

            holder.lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An interstitial is shown when the stored "tab" value is even, which includes
                    // the default 0 when the key is absent.
                    if(sp.getInt("tab",0)%2==0) {
                        PTAManager.getInstance(mContext).showPTAManagerInterstitialAd();
                    }
                    Intent intent = new Intent(App.context, mWebView.class);
                    intent.putExtra("link", mData.get(position).getLink());
                    intent.putExtra("name", mData.get(position).getName());
                    intent.putExtra("pos", mData.get(position).getId());
                    intent.putExtra("filter", mData.get(position).getFilter());
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK, and App.context is used here instead of the hosting
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.context.startActivity(intent);
                }

            });
            holder.logo.setBackgroundResource(R.drawable.playing);

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }


        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            public ImageView img, filter,logo;
            LinearLayout lay;

            /**
             * Looks each view up once per holder, so binding does not repeat findViewById.
             */
            public ImageViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.txtListItem);
                img = itemView.findViewById(R.id.imgListItem);
                filter = itemView.findViewById(R.id.filter);
                lay = itemView.findViewById(R.id.lay);
                logo=itemView.findViewById(R.id.logo);
            }
        }


    }

}
