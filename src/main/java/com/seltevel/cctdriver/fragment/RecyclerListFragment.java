/*
 * Shared list page for the order tabs: subclasses supply an adapter over the shared data list, the
 * request, and optionally a row-click handler. onCreateView builds the RecyclerView and adapter;
 * onViewCreated then calls load, which shows loading, subscribes to the request and on success
 * replaces data's contents and refreshes the adapter. The adapter must exist before load runs,
 * because onSuccess calls adapter.refresh().
 */
package com.seltevel.cctdriver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.net.model.ResultData;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A list page of the order tabs: a RecyclerView whose rows are loaded from the API when the view
 * is made, and loaded again when a screen opened with startActivityForResult answers RESULT_OK.
 */
public abstract class RecyclerListFragment<T> extends BaseFragment {

    /**
     * The same list instance is handed to the adapter, so load changes it in place with clear and
     * addAll instead of replacing it; final keeps that sharing intact.
     */
    protected final ArrayList<T> data = new ArrayList<>();
    private BaseRecyclerAdapter<T> adapter;

    protected abstract BaseRecyclerAdapter<T> createAdapter(List<T> data);

    /**
     * The request that answers the rows.
     */
    protected abstract Observable<ResultData<ArrayList<T>>> request();

    /**
     * A click on a row; nothing by default.
     */
    protected void onItemClick(T item, int position) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // createAdapter receives data itself, so rows added later by load show up once refresh is
        // called.
        adapter = createAdapter(data);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes data directly; for example position 2 passes the third row.
                RecyclerListFragment.this.onItemClick(data.get(position), position);
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading here, after onCreateView, ensures adapter is set before onSuccess calls refresh.
        load();
    }

    private void load() {
        showLoading();
        request().subscribe(new ResultSubscriber<ArrayList<T>>(this) {
            @Override
            public void onSuccess(String msg, ArrayList<T> list) {
                // A null list from the server leaves data empty rather than failing, so the page
                // shows no rows.
                data.clear();
                if (list != null) {
                    data.addAll(list);
                }
                adapter.refresh();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the result code decides; any request code from a subclass's startActivityForResult
        // can trigger the reload.
        if (resultCode == Activity.RESULT_OK) {
            load();
        }
    }
}
