/*
 * Loads the task list and the task-progress summary into views of Nav4Fragment, and drops any
 * response once the fragment is invalid. The list goes into a private adapter that is created on
 * the first successful load and reused afterwards; its rows show each task's title, bonus and done
 * state. release detaches the adapter from rv_task, so a later load builds a new one.
 */
package com.fenvidor.comic.features.nav4;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvidor.comic.R;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.TaskListResponse;
import com.fenvidor.comic.rest.api.TaskProgressResponse;
import com.fenvidor.comic.util.UIUtils;
import com.fenvidor.comic.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The My page's task rows (rv_task, with the divider under them while there are any) and the
 * task center's progress.
 */
public class Nav4TaskController {
    private final Nav4Fragment fragment;
    /**
     * Null before the first successful load and after release.
     */
    private TaskAdapter adapter;

    public Nav4TaskController(Nav4Fragment fragment) {
        this.fragment = fragment;
    }

    public void loadTaskList() {
        APIRestClient.getInstance().getTaskList(new SimpleCallback<TaskListResponse>(fragment.getContext()) {
            @Override
            protected void onSuccess(TaskListResponse data) {
                if (UIUtils.isFragmentInvalid(fragment)) return;
                // Created lazily, so the recycler has no adapter until there is data.
                if (adapter == null) {
                    adapter = new TaskAdapter();
                    fragment.rvTask.setAdapter(adapter);
                }
                // Cleared before refilling, so each load replaces the rows rather than appending.
                // An empty or missing task list leaves it empty.
                adapter.tasks.clear();
                if (!Utility.isEmpty(data.getTasks())) adapter.tasks.addAll(data.getTasks());
                adapter.notifyDataSetChanged();
                // The divider follows the final row count; zero tasks hide it.
                UIUtils.setVisibility(fragment.divider, adapter.tasks.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /** Today's tasks done, of all, and the coins they gave, beside the task center entry. */
    public void loadTaskProgress() {
        APIRestClient.getInstance().getTaskProgress(new SimpleCallback<TaskProgressResponse>(fragment.getContext()) {
            @Override
            protected void onSuccess(TaskProgressResponse data) {
                if (UIUtils.isFragmentInvalid(fragment)) return;
                // Shown as the entry's hint; for example, 2 of 5 tasks done with 20 coins fill the
                // progress format with 2, 5 and 20.
                fragment.mTaskCenter.setHint(UIUtils.formatString(R.string.task_progress, data.getDone(),
                        data.getTotal(), data.getBonus()));
            }
        });
    }

    public void release() {
        if (adapter != null) {
            // Detaching the adapter lets the recycler drop its holders.
            fragment.rvTask.setAdapter(null);
            adapter = null;
        }
    }

    private static class TaskAdapter extends RecyclerView.Adapter<TaskHolder> {
        /**
         * Owned by the adapter and filled only by loadTaskList, which reaches it directly because
         * the class is nested.
         */
        private final List<TaskListResponse.Task> tasks = new ArrayList<>();

        @Override
        public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TaskHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nav4_task_item, parent, false));
        }

        @Override
        public void onBindViewHolder(TaskHolder holder, int position) {
            TaskListResponse.Task task = tasks.get(position);
            holder.title.setText(task.getTitle());
            holder.bonus.setText(UIUtils.formatString(R.string.task_bonus, task.getBonus()));
            holder.state.setText(task.isDone() ? R.string.task_done : R.string.task_todo);
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }
    }

    private static class TaskHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView bonus;
        private final TextView state;

        TaskHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.task_title);
            bonus = itemView.findViewById(R.id.task_bonus);
            state = itemView.findViewById(R.id.task_state);
        }
    }
}
