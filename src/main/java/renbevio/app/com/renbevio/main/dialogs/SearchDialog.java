/*
 * Shows a full-screen list of named items whose title field also serves as a live search box, and
 * reports the tapped item's name and id to an OnSelected callback. Items come either from a list
 * of Item objects or from a caller-supplied adapter and layout manager. itemsBase holds the full
 * list and itemsSearched the rows on screen. The inner ItemsAdapter reads itemsSearched, and the
 * text watcher refills it in place each time the text changes. Tapping a row calls the callback
 * and closes the dialog.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.DialogSearchBinding;

import java.util.ArrayList;
import java.util.List;

public class SearchDialog<E extends SearchDialog.Item> extends DialogFragment {
    private DialogSearchBinding binding;
    private String title = "";
    /**
     * Master list that filtering reads but never changes.
     */
    private List<E> itemsBase = new ArrayList<>();
    /**
     * Rows the default adapter shows; filtering clears and refills this same list object, which
     * the adapter reads.
     */
    private List<E> itemsSearched = new ArrayList<>();
    private OnSelected onSelected = null;
    private ItemsAdapter adapter = null;
    private LinearLayoutManager layoutManager = null;

    /**
     * Used by the framework to re-create the fragment after a configuration change.
     */
    public SearchDialog() {
        super();
    }

    /**
     * Rows come from the given adapter, so itemsBase and itemsSearched stay empty with this
     * constructor.
     */
    public SearchDialog(String title, ItemsAdapter adapter, LinearLayoutManager layoutManager, OnSelected onSelected) {
        super();
        this.title = title;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.onSelected = onSelected;
    }

    /**
     * itemsBase is kept by reference while itemsSearched gets its own copy of the elements, so
     * clearing the filtered list never empties the caller's list.
     */
    public SearchDialog(String title, List<E> itemsBase, OnSelected onSelected) {
        super();
        this.title = title;
        this.itemsBase = itemsBase;
        this.itemsSearched.addAll(itemsBase);
        this.onSelected = onSelected;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogSearchBinding.inflate(inflater);
        // The watcher is attached later in setActions, so setting the title here does not trigger
        // a filter pass.
        binding.etDialogTitle.setText(title);

        // If either piece is missing, both are replaced by the default adapter over itemsSearched
        // and a vertical layout manager.
        if(adapter == null || layoutManager == null){
            prepareList();
        }

        binding.rvItems.setLayoutManager(layoutManager);
        binding.rvItems.setAdapter(adapter);

        setActions();

        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for the full-screen
        // theme to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        // The items and the listener cannot be restored, so a re-created dialog closes.
        if (savedInstanceState != null && onSelected == null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to the full screen once it exists; onResume repeats this
            // through the window attributes.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    private void prepareList() {
        adapter = new ItemsAdapter();
        layoutManager = new LinearLayoutManager(getContext());
    }

    private void setActions() {

        binding.ivBack.setOnClickListener(v -> dismiss());

        binding.ivSearch.setOnClickListener(v -> {
            // Clearing the title fires the watcher with an empty query, which matches every item
            // and so shows the full list again.
            binding.etDialogTitle.setEnabled(true);
            binding.etDialogTitle.setText("");
            binding.etDialogTitle.setFocusable(true);
            binding.etDialogTitle.requestFocus();
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.etDialogTitle, InputMethodManager.SHOW_IMPLICIT);
        });

        binding.etDialogTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-insensitive substring match on names. For example, with items Milk and
                // Bread and the query "MI", only "milk" contains "mi", so one row remains.
                if(itemsBase != null && itemsBase.size() > 0){
                    List<E> items = new ArrayList<>();
                    for (E item : itemsBase) {
                        if (item.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                            items.add(item);
                        }
                    }
                    // Refilled in place rather than replaced, because the adapter holds on to
                    // itemsSearched.
                    itemsSearched.clear();
                    itemsSearched.addAll(items);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), "Ha Ha. Need realize It SearchDialog.setActions():142+-", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemViewHolder>{

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_in_search_dialog, parent, false);
            // One shared listener serves every row and reads its name and id back from the row's
            // tags.
            v.setOnClickListener(listener);
            v.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            ));
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            Item item = itemsSearched.get(position);
            holder.tvName.setText(item.getName());
            // The name goes in the plain tag and the id under the row's view id as key; the click
            // listener reads both with the same keys.
            holder.itemView.setTag(item.getName());
            holder.itemView.setTag(holder.itemView.getId(), item.getId());
        }

        @Override
        public int getItemCount() {
            return itemsSearched.size();
        }

        /**
         * Without a callback, a tap neither reports anything nor closes the dialog.
         */
        private View.OnClickListener listener = view -> {
            if(onSelected != null){
                onSelected.onSelected((String)view.getTag(), (String)view.getTag(view.getId()));
                dismiss();
            }
        };

        class ItemViewHolder extends RecyclerView.ViewHolder {

            final TextView tvName;

            ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
            }

        }
    }

    public interface Item {
        String getId();
        String getName();
    }

    public interface OnSelected{
        /**
         * Receives the name first and then the id, in the order the row tags are read.
         */
        void onSelected(String name, String id);
    }
}
