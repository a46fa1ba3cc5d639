/*
 * Shows the user's note books as a grid of rows whose margins assume two items per row, and serves
 * as the view half of a presenter pair. NoteBookListPresenter decides what happens and calls the
 * view methods here to show the list, dialogs, toasts and progress, or to start other screens.
 * Item clicks and long clicks, input and confirm dialog results and select-dialog choices all flow
 * back to the presenter. initViews builds every dialog before asking the presenter to load books,
 * so the dialog methods assume it has already run. A bus event triggers a refresh when a change
 * came from elsewhere.
 */
package com.huawei.mobilenotes.ui.note.book.list;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.event.NoteBookChangedEvent;
import com.huawei.mobilenotes.model.note.NoteBook;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.ui.main.BaseFragment;
import com.huawei.mobilenotes.ui.my.lockfast.password.LockfastPasswordActivity;
import com.huawei.mobilenotes.ui.note.list.NoteListActivity;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ClickRecyclerView;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.InputDialog;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.SelectDialog;

import java.util.Arrays;
import java.util.List;

public class NoteBookListFragment extends BaseFragment implements NoteBookListView, BaseDialog.BaseDialogCallback {

    /**
     * Set through setPresenter; click and dialog handlers and initViews all dereference it, so it
     * must be set before initViews runs.
     */
    NoteBookListPresenter presenter;

    @BindView(R.id.rv_note_book)
    ClickRecyclerView mRvNoteBook;

    private ProgressDialog progressDialog;
    private InputDialog inputDialog;
    private SelectDialog selectDialog;
    private NoteBookAdapter adapter;
    private ConfirmDialog confirmDialog;
    /**
     * Title from the last showAddNoteBookDialog call; the same input dialog serves both add and
     * rename, and onDialogAction uses this title to tell them apart.
     */
    private String inputDialogTitle;

    public static NoteBookListFragment newInstance() {
        return new NoteBookListFragment();
    }

    @Override
    public void openLockfastPassword(LockfastPasswordActivity.LockfastShowType showType) {
        Intent intent = new Intent(f(), LockfastPasswordActivity.class);
        intent.putExtra("com.huawei.mobilenotes.extra.SHOW_TYPE", showType);
        startActivity(intent);
    }

    @Override
    public void setPresenter(NoteBookListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAddNoteBookDialog(String title, String text) {
        inputDialogTitle = title;
        inputDialog.setTitle(title);
        // An empty or null text leaves whatever the dialog last held.
        if (!StringUtils.isEmpty(text))
            inputDialog.setText(text);
        inputDialog.show();
    }

    @Override
    public void showNoteBooks(List<NoteBook> notes) {
        // The recycler view is nulled when the view bindings are released, and a call arriving
        // then is dropped.
        if (mRvNoteBook != null) {
            // The adapter keeps the first list it is given and later calls only notify, so the
            // presenter must update that same list instance for changes to appear.
            if (adapter == null) {
                adapter = new NoteBookAdapter(notes);
                mRvNoteBook.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onDialogAction(BaseDialog dialog, View view, int action, Object... args) {
        // Stays false for the confirm dialog and for any action other than 2; for a confirmed
        // input it carries the presenter's add or rename result back to the dialog.
        boolean result = false;
        if (dialog == inputDialog) {
            // action 2: dialog confirmed
            if (action == 2) {
                // The entered text arrives as the first argument.
                String text = args[0].toString();
                // Example: opened with the add title, confirming adds a book; opened with any
                // other title, confirming renames the selected one.
                if (StringUtils.equals(inputDialogTitle, getString(R.string.note_book_list_add_note_book_title)))
                    result = presenter.addNoteBook(text);
                else
                    result = presenter.renameNoteBook(text);
            }
        } else if (dialog == confirmDialog) {
            if (action == 2) presenter.deleteNoteBook();
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.note_book_list_farg;
    }

    @Override
    protected void initViews() {
        // Clicks pass through only when no book is selected or the selected one is selectable.
        mRvNoteBook.setOnItemClickListener((parent, view, position) -> {
            if (presenter.getSelectedNoteBook() == null || presenter.getSelectedNoteBook().isSelectable())
                presenter.onNoteBookClick(position);
        });
        // Long clicks use the same guard before reaching the presenter's long-click path.
        mRvNoteBook.setOnItemLongClickListener((parent, view, position) -> {
            if (presenter.getSelectedNoteBook() == null || presenter.getSelectedNoteBook().isSelectable())
                presenter.onNoteBookLongClick(position);
        });
        progressDialog = new ProgressDialog(f());
        inputDialog = new InputDialog(f());
        inputDialog.setHint(R.string.note_book_list_add_note_book_hint);
        // Note book names are capped at 16 characters.
        inputDialog.setMaxLength(16);
        inputDialog.setCallback(this);
        selectDialog = new SelectDialog(f());
        selectDialog.setTitle(R.string.note_book_list_note_book_operation_title);
        // Option order matters: OptionAdapter gives index 0 the rename icon and every later index
        // the delete icon.
        OptionAdapter optionAdapter = new OptionAdapter(Arrays.asList(getResources().getStringArray(R.array.note_book_operation_type)));
        selectDialog.setAdapter(optionAdapter);
        confirmDialog = new ConfirmDialog(f());
        confirmDialog.setCallback(this);
        // Called last so every dialog above exists before the presenter can call back into it.
        presenter.loadNoteBooks();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showSelectDialog() {
        selectDialog.show();
    }

    @Override
    public void showProgress(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void openNoteList(String notebookID, String notebookText) {
        Intent intent = new Intent(f(), NoteListActivity.class);
        // Books opened from this list are always marked as not lockfast.
        intent.putExtra("com.huawei.mobilenotes.extra.IS_LOCKFAST_NOTE", false);
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_BOOK_ID", notebookID);
        intent.putExtra("com.huawei.mobilenotes.extra.NOTE_BOOK_TEXT", notebookText);
        startActivity(intent);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(f(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showInputError(String text) {
        inputDialog.setError(text);
    }

    @Override
    public void showConfirmDialog(String text) {
        confirmDialog.setMessage(text);
        confirmDialog.show();
    }

    @Subscribe(mode = ThreadMode.MAIN)
    public void handleNoteBookChanged(NoteBookChangedEvent event) {
        // Events raised by this list are skipped, so only changes made elsewhere cause a refresh.
        if (!event.isFromNoteBookList()) presenter.refreshNoteBooks();
    }

    /**
     * Maps each NoteBook to one of three row kinds by its id and sets each row's margins from its
     * place in the grid.
     */
    private class NoteBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<NoteBook> notes;
        /**
         * Pixel margins read once in the constructor and reused on every bind.
         */
        private int firstRowTopMargin;
        private int otherRowTopMargin;
        private int bottomMargin;
        private int sideMargin;

        public NoteBookAdapter(List<NoteBook> notes) {
            this.notes = notes;
            firstRowTopMargin = getResources().getDimensionPixelOffset(R.dimen.note_book_list_rv_item_first_row_top_margin);
            otherRowTopMargin = getResources().getDimensionPixelOffset(R.dimen.note_book_list_rv_item_other_row_top_margin);
            bottomMargin = getResources().getDimensionPixelOffset(R.dimen.note_book_list_rv_item_bottom_margin);
            sideMargin = getResources().getDimensionPixelOffset(R.dimen.note_book_list_rv_item_left_and_right_margin);
        }

        @Override
        public int getItemCount() {
            // A null list shows as empty.
            return notes != null ? notes.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // These type numbers must match onCreateViewHolder: 0 builds a lockfast row, 4 the add
            // button, and 2, the fallback for every other id, a normal book row.
            NoteBook book = notes.get(position);
            // "010101" is the lockfast book, "020202" the add button
            return StringUtils.equals(book.getNotebookId(), "010101") ? 0 : StringUtils.equals(book.getNotebookId(), "020202") ? 4 : 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Width -1 is MATCH_PARENT; height comes from a fixed dimension.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-1, getResources().getDimensionPixelOffset(R.dimen.note_book_list_rv_item_height));
            // position / 2 is the row index, so positions 0 and 1 get the first-row margin.
            if (position / 2 == 0) lp.topMargin = firstRowTopMargin;
            else lp.topMargin = otherRowTopMargin;
            lp.leftMargin = sideMargin;
            lp.rightMargin = sideMargin;

            // Only items in the last row get a bottom margin. With 5 books, position 4 (even, size
            // - 1) gets it and position 3 (odd, not size - 1) does not; with 4 books, positions 2
            // (even, size - 2) and 3 (odd, size - 1) both get it.
            int remainder = position % 2;
            if (remainder == 0) {
                if (position == notes.size() - 2 || position == notes.size() - 1) lp.bottomMargin = bottomMargin;
            } else if (remainder == 1) {
                if (position == notes.size() - 1) lp.bottomMargin = bottomMargin;
            }

            viewHolder.itemView.setLayoutParams(lp);
            // The add button has no data to show, only layout params.
            if (viewHolder instanceof AddButtonViewHolder) return;
            NoteBook book = notes.get(position);
            if (viewHolder instanceof LockfastViewHolder) {
                LockfastViewHolder holder = ((LockfastViewHolder) viewHolder);
                holder.mTxtNoteNumber.setText(String.valueOf(book.getNoteNumber()));
                // The lockfast row shows a fixed label instead of the book's own text.
                holder.mTxtText.setText("加密柜");
            } else {
                NoteBookViewHolder holder = ((NoteBookViewHolder) viewHolder);
                holder.mTxtNoteNumber.setText(String.valueOf(book.getNoteNumber()));
                holder.mTxtText.setText(book.getText());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // Any type other than 0 or 4 falls through to the normal book layout.
            if (viewType == 0) {
                View view = layoutInflater.inflate(R.layout.note_book_list_frag_rv_item_lockfast, parent, false);
                viewHolder = new NoteBookListFragment.LockfastViewHolder(view);
            } else if (viewType == 4) {
                View view = layoutInflater.inflate(R.layout.note_book_list_frag_rv_item_add_button, parent, false);
                viewHolder = new AddButtonViewHolder(view);
            } else {
                View view = layoutInflater.inflate(R.layout.note_book_list_frag_rv_item_note_book, parent, false);
                viewHolder = new NoteBookViewHolder(view);
            }
            return viewHolder;
        }
    }

    public class NoteBookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_note_number)
        TextView mTxtNoteNumber;
        @BindView(R.id.txt_text)
        TextView mTxtText;

        public NoteBookViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class LockfastViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_note_number)
        TextView mTxtNoteNumber;
        @BindView(R.id.txt_text)
        TextView mTxtText;

        public LockfastViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Supplies the select dialog with the operation labels and reports the picked index to the
     * presenter.
     */
    private class OptionAdapter extends SelectDialog.SelectDialogAdapter {
        private List<String> options;

        public OptionAdapter(List<String> options) {
            this.options = options;
        }

        @Override
        public int getHeaderCount() {
            return 0;
        }

        @Override
        public int getFooterCount() {
            return 0;
        }

        @Override
        public SelectDialog getParentDialog() {
            return null;
        }

        @Override
        public int getItemCount() {
            // A null option list shows as empty.
            return options == null ? 0 : options.size();
        }

        public OptionViewHolder createOptionHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.note_book_list_frag_sd_rv_item_option, parent, false);
            return new OptionViewHolder(view);
        }

        public void bindHolder(OptionViewHolder holder, int position) {
            // Every index past 0 gets the delete icon, so any further options would all share it.
            holder.mImageView.setImageResource(position == 0 ? R.drawable.ic_note_book_list_opeartion_rename : R.drawable.ic_note_book_list_opeartion_delete);
            holder.mTxtName.setText(options.get(position));
        }

        @Override
        public boolean onOptionSelected(BaseDialog dialog, View view, int action, Object... args) {
            // The chosen option index arrives boxed in the first argument.
            int position = (int) args[0];
            presenter.onOptionSelected(position);
            return true;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindHolder(((OptionViewHolder) viewHolder), position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createOptionHolder(parent, viewType);
        }
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview)
        ImageView mImageView;
        @BindView(R.id.txt_name)
        TextView mTxtName;

        public OptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder for the add button; it has no bound fields, so ButterKnife is not called.
     */
    public class AddButtonViewHolder extends RecyclerView.ViewHolder {
        public AddButtonViewHolder(View itemView) {
            super(itemView);
        }
    }
}
