/*
 * Sets up the list in onViewCreated, registers for events and requests the home modules. On
 * success it copies the modules and appends one extra invite module, whose tag list comes from the
 * interest-label controller. Each onResume reloads the tags and rebinds only that invite row,
 * found through the module kept in a field. The EventBus registration lives as long as the view;
 * the controller lives as long as the fragment.
 */
package com.fenvidor.comic.features.nav1;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvidor.comic.R;
import com.fenvidor.comic.controller.InterestLabelController;
import com.fenvidor.comic.eventbus.FreeAuthEvent;
import com.fenvidor.comic.launch.LaunchSearch;
import com.fenvidor.comic.listener.OnGetFreeAuthListener;
import com.fenvidor.comic.listener.OnResultCallback;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.HomeModuleResponse;
import com.fenvidor.comic.rest.model.ActionModule;
import com.fenvidor.comic.rest.model.Tag;
import com.fenvidor.comic.ui.adapter.nav1.Nav1Adapter;
import com.fenvidor.comic.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab (page id 10): a title bar that opens search, the server's modules, then the
 * interest-label invite whose tags come from the interest label controller. Cells showing the free-auth strip redraw it when a
 * FreeAuthEvent arrives.
 */
public class Nav1Fragment extends BaseFragment {

    private RecyclerView recyclerView;
    private Nav1Adapter adapter;
    /**
     * Created in onCreate and detached in onDestroy, so it outlives a recreated view.
     */
    private InterestLabelController interestLabelController;
    /**
     * Null until the first module load succeeds, and onResume skips the rebind until then.
     */
    private ActionModule interestLabelModule;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interestLabelController = new InterestLabelController(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nav1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_search).setOnClickListener(v -> LaunchSearch.create().start(getContext()));
        recyclerView = view.findViewById(R.id.rv_nav1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Nav1Adapter();
        recyclerView.setAdapter(adapter);
        // Pairs with the unregister in onDestroyView. Because the subscriber is sticky, the last
        // FreeAuthEvent is delivered right away.
        EventBus.getDefault().register(this);
        loadModules();
    }

    private void loadModules() {
        APIRestClient.getInstance().getHomeModules(new SimpleCallback<HomeModuleResponse>(getActivity()) {
            @Override
            protected void onSuccess(HomeModuleResponse data) {
                // The list is copied, so appending the invite module leaves the response's own
                // list unchanged.
                List<ActionModule> modules = new ArrayList<>(data.getModules());
                interestLabelModule = new ActionModule();
                interestLabelModule.setItemType(ActionModule.ITEM_TYPE_SELECT_INTEREST_LABEL);
                // Seeds the invite with the tags the controller already holds; onResume replaces
                // them when its own load finishes.
                interestLabelModule.setTagList(interestLabelController.getTags());
                modules.add(interestLabelModule);
                adapter.setData(modules);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** On the tab (again after the picker or login), the tags are fetched and the invite cell rebinds. */
    @Override
    public void onResume() {
        super.onResume();
        interestLabelController.loadTags(new OnResultCallback<List<Tag>>() {
            @Override
            public void onResult(List<Tag> tags) {
                // Guards against a tag load that finishes before the modules have arrived.
                if (interestLabelModule != null) {
                    interestLabelModule.setTagList(tags);
                    // Finds the invite row's position through its module, so only that row
                    // rebinds.
                    adapter.notifyItemChanged(adapter.getData().indexOf(interestLabelModule));
                }
            }
        });
    }

    /** Redraws the free-auth strip of the cells on screen; cells bound later read it themselves. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFreeAuthEvent(FreeAuthEvent event) {
        // recyclerView is set in onViewCreated before registration, so it is non-null whenever an
        // event is delivered.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof OnGetFreeAuthListener) {
                ((OnGetFreeAuthListener) holder).refresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        interestLabelController.detach();
        super.onDestroy();
    }
}
