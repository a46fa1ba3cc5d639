/*
 * Shows the notes of one notebook, or of the lockfast, in a hosted NoteListFragment under a
 * toolbar that switches between browse and check mode. initView reads the intent extras, reuses or
 * creates the fragment, injects the presenter from a module built on that fragment, and wires the
 * new-note buttons and both dialogs. The click, bus-event and sync handlers depend on those fields
 * and forward their work to the presenter. showNoteBooks supplies the rows for the move dialog,
 * where the lockfast may appear as an extra first row.
 */
package com.huawei.mobilenotes.ui.note.list;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.event.MoveToLockfastEvent;
import com.huawei.mobilenotes.event.NoteCheckChangedEvent;
import com.huawei.mobilenotes.greendao.NoteMetaData;
import com.huawei.mobilenotes.rxbus.Subscribe;
import com.huawei.mobilenotes.rxbus.ThreadMode;
import com.huawei.mobilenotes.service.sync.BaseSyncActivity;
import com.huawei.mobilenotes.service.sync.SyncCallback;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.note.NoteScrollListener;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.BaseDialog;
import com.huawei.mobilenotes.widget.ConfirmDialog;
import com.huawei.mobilenotes.widget.MenuAdapter;
import com.huawei.mobilenotes.widget.MenuPopupWindow;
import com.huawei.mobilenotes.widget.SelectDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class NoteListActivity extends BaseSyncActivity implements NoteScrollListener, BaseDialog.BaseDialogCallback
{
    @BindView(R.id.ibtn_back)
    ImageButton mIbtnBack;

    @BindView(R.id.txt_cancel)
    TextView mTxtCancel;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @BindView(R.id.ibtn_sort)
    ImageButton mIbtnSort;

    @BindView(R.id.ibtn_move)
    ImageButton mIbtnMove;

    @BindView(R.id.ibtn_delete)
    ImageButton mIbtnDelete;

    @BindView(R.id.ibtn_return_top)
    ImageView mReturnTopImageView;

    @BindView(R.id.ibtn_new_recognize_note)
    ImageButton mIbtnNewRecognizeNote;

    @BindView(R.id.ibtn_new_normal_note)
    ImageButton mIbtnNewNormalNote;

    @Inject
    NoteListPresenter presenter;

    /**
     * Found in R.id.framelayout or created in initView; every delegating handler expects it to be
     * set.
     */
    private NoteListFragment noteListFragment;

    /**
     * Decides whether the move dialog has a leading lockfast row, and so how row positions map to
     * notebook indices.
     */
    private boolean isLockfast;

    private String noteBookId;

    /**
     * Title shown outside check mode; it is overridden with a fixed name for the lockfast id.
     */
    private String noteBookText;

    /**
     * Built on the first sort click and reused afterwards; sortAdapter is created together with
     * it.
     */
    private MenuPopupWindow sortPopup;

    private MenuAdapter sortAdapter;

    private SelectDialog moveDialog;

    /**
     * Stays null until showNoteBooks is first called.
     */
    private OptionAdapter optionAdapter;

    private ConfirmDialog deleteDialog;

    @Override
    protected int getLayoutId()
    {
        return R.layout.note_list_act;
    }

    @Override
    protected void initView()
    {
        // A missing lockfast extra defaults to false; a missing notebook id or text stays null.
        isLockfast = getIntent().getBooleanExtra("com.huawei.mobilenotes.extra.IS_LOCKFAST_NOTE", false);
        noteBookId = getIntent().getStringExtra("com.huawei.mobilenotes.extra.NOTE_BOOK_ID");
        noteBookText = getIntent().getStringExtra("com.huawei.mobilenotes.extra.NOTE_BOOK_TEXT");
        // "010101" is the id of the lockfast note book
        if (StringUtils.isEqual(noteBookId, "010101"))
        {
            noteBookText = "加密柜";
        }

        FragmentManager fm = getSupportFragmentManager();
        noteListFragment = (NoteListFragment) fm.findFragmentById(R.id.framelayout);

        // A fragment already in the container is reused as is; the scroll listener is set only on
        // a newly created one.
        if (noteListFragment == null)
        {
            // For the lockfast id the fragment gets a null notebook id instead of the id itself.
            if (StringUtils.isEqual(noteBookId, "010101"))
            {
                noteListFragment = NoteListFragment.newInstance(isLockfast, null);
            }
            else
            {
                noteListFragment = NoteListFragment.newInstance(isLockfast, noteBookId);
            }
            FragmentTransaction transaction = fm.a();
            transaction.a(R.id.framelayout, noteListFragment);
            transaction.c();
            noteListFragment.setScrollListener(this);
        }

        // Injection must come after the fragment is settled because the module wraps it; presenter
        // is null before this point.
        DaggerNoteListActivityComponent.builder().appComponent(NoteApplication.getInstance().getAppComponent())
            .noteListFragmentModule(new NoteListFragmentModule(noteListFragment)).build().inject(this);

        // Both new-note chains are identical except for the fifth openNote argument: true here and
        // false for the normal-note button. Both are bound to DESTROY, so they end with the
        // activity.
        RxView.a(mIbtnNewRecognizeNote).a(1L, TimeUnit.SECONDS).b(AndroidSchedulers.mainThread())
            .a(bindUntilEvent(ActivityEvent.DESTROY)).b(o -> noteListFragment.openNote(null, false, true, true, true, noteBookId));

        RxView.a(mIbtnNewNormalNote).a(1L, TimeUnit.SECONDS).b(AndroidSchedulers.mainThread())
            .a(bindUntilEvent(ActivityEvent.DESTROY)).b(o -> noteListFragment.openNote(null, false, true, true, false, noteBookId));

        // The move dialog gets its adapter later, in showNoteBooks.
        moveDialog = new SelectDialog(this);
        moveDialog.setTitle(R.string.note_list_note_move_title);

        deleteDialog = new ConfirmDialog(this);
        // Registers this activity so onDialogAction receives the confirm dialog's actions.
        deleteDialog.setCallback(this);

        mTxtTitle.setText(noteBookText);
    }

    @OnClick({R.id.ibtn_back, R.id.ibtn_return_top, R.id.txt_cancel, R.id.ibtn_sort, R.id.ibtn_move,
        R.id.ibtn_delete})
    public void handleClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.ibtn_return_top:
                noteListFragment.stopRefreshing();
                break;
            case R.id.txt_cancel:
                // The toolbar is not reset here; only handleNoteCheckChanged changes it.
                presenter.setCheckMode(false, null);
                break;
            case R.id.ibtn_sort:
                toggleDropDownList(mIbtnSort);
                break;
            case R.id.ibtn_move:
                // Moving needs at least one checked note and at least one option row.
                // optionAdapter is created only by showNoteBooks, so this branch relies on that
                // call having happened.
                if (presenter.getCheckedCount() <= 0 || optionAdapter.getItemCount() <= 0)
                {
                    break;
                }
                moveDialog.show();
                break;
            case R.id.ibtn_delete:
                // With nothing checked the button does nothing. Otherwise only the confirm dialog
                // is shown, and deletion waits for onDialogAction.
                if (presenter.getCheckedCount() <= 0)
                {
                    break;
                }
                deleteDialog.setMessage(R.string.note_list_delete_note_confirm_prompt);
                deleteDialog.show();
                break;
            default:
                break;
        }
    }

    @Subscribe(mode = ThreadMode.MAIN)
    public void handleMoveToLockfast(MoveToLockfastEvent event)
    {
        // Only events raised from a list and not for the all-notes case are handled; all others
        // are ignored by this screen.
        if (event.isFromList() && !event.isAllNote())
        {
            presenter.moveToLockfast(false);
        }
    }

    @Subscribe(mode = ThreadMode.MAIN)
    public void handleNoteCheckChanged(NoteCheckChangedEvent event)
    {
        // Events flagged isAllNote are ignored here, whatever their check state.
        if (event.isAllNote())
        {
            return;
        }

        if (event.isCheckMode())
        {
            // The button swap happens only on entering check mode; while already in it, only the
            // title is updated.
            if (mTxtCancel.getVisibility() == View.GONE)
            {
                mIbtnBack.setVisibility(View.GONE);
                mTxtCancel.setVisibility(View.VISIBLE);
                mIbtnSort.setVisibility(View.GONE);
                mIbtnMove.setVisibility(View.VISIBLE);
                mIbtnDelete.setVisibility(View.VISIBLE);
            }
            // Example: with 3 checked notes the title is the format string filled with 3.
            mTxtTitle.setText(
                String.format(getResources().getString(R.string.note_list_note_checked_number_format), event.getCheckedNumber()));
        }
        else
        {
            // Leaving check mode restores all five toolbar views and the notebook title
            // unconditionally.
            mIbtnBack.setVisibility(View.VISIBLE);
            mTxtCancel.setVisibility(View.GONE);
            mIbtnSort.setVisibility(View.VISIBLE);
            mIbtnMove.setVisibility(View.GONE);
            mIbtnDelete.setVisibility(View.GONE);
            mTxtTitle.setText(noteBookText);
        }
    }

    @Override
    public void setReturnTopVisible(boolean visible)
    {
        mReturnTopImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void toggleDropDownList(View view)
    {
        // Popup and adapter are built once; later calls only refresh the highlighted row and
        // toggle visibility.
        if (sortPopup == null)
        {
            sortPopup = new MenuPopupWindow(this, null, 0);
            List<MenuPopupWindow.PopupMenuItem> items = new ArrayList<>();
            // The note_sort_order array must hold at least three entries; rows 0 to 2 take its
            // first three strings.
            List<String> sortOrderList = Arrays.asList(getResources().getStringArray(R.array.note_sort_order));
            items.add(new MenuPopupWindow.PopupMenuItem(0, sortOrderList.get(0), false, R.drawable.sl_dialog_create_time));
            items.add(new MenuPopupWindow.PopupMenuItem(1, sortOrderList.get(1), false, R.drawable.sl_dialog_modify_time));
            items.add(new MenuPopupWindow.PopupMenuItem(2, sortOrderList.get(2), false, R.drawable.sl_dialog_remind));
            sortAdapter = new MenuAdapter(this, items);
            sortPopup.setAdapter(sortAdapter);

            sortPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_dropdown_panel));
            sortPopup.setOnItemClickListener((parent, itemView, position, id) -> {
                // The clicked row position is passed directly as the sort mode, so row order must
                // match the sort mode ordinals read back below.
                presenter.setSortMode(position, false);
                sortPopup.dismiss();
            });
        }
        // Highlights the current mode on every toggle, using its ordinal as the row; for example,
        // ordinal 1 selects the second row.
        sortAdapter.setSelectedPosition(presenter.getSortMode().ordinal());
        // Clicking the sort button while the popup is open closes it instead.
        if (!sortPopup.isShowing())
        {
            sortPopup.setAnchorView(view);
            sortPopup.setVerticalOffset(getResources().getDimensionPixelOffset(R.dimen.note_text_edit_popup_offset));
            sortPopup.show();
        }
        else
        {
            sortPopup.dismiss();
        }
    }

    @Override
    public void onNoteChanged(SyncCallback.SyncItem syncItem)
    {
        // Each sync callback forwards its arguments unchanged to the matching presenter handler.
        presenter.handleNoteChanged(syncItem);

    }

    @Override
    public void onNoteMoved(SyncCallback.SyncItem syncItem, SyncCallback.SyncItem deletedParent)
    {
        presenter.handleNoteMoved(syncItem, deletedParent);
    }

    @Override
    public void onNoteAttributeChanged(SyncCallback.SyncItem syncItem, SyncCallback.SyncResult result)
    {
        presenter.handleNoteAttributeChanged(syncItem, result);
    }

    @Override
    public void onNoteProgressChanged(SyncCallback.SyncItem syncItem, Float progress)
    {
        // Sync progress is not shown in the list.

    }

    @Override
    public boolean onDialogAction(BaseDialog dialog, View view, int itemId, Object... retParams)
    {
        // Only item id 2 from the delete dialog triggers deletion; every call returns false.
        if (dialog == deleteDialog && itemId == 2)
        {
            presenter.deleteCheckedNotes();
        }

        return false;
    }

    /**
     * Rows of the move dialog. Outside the lockfast, row 0 is the lockfast and row n is notebook
     * n-1; inside it, row n is notebook n.
     */
    private class OptionAdapter extends SelectDialog.SelectDialogAdapter
    {
        private List<String> options;

        private int itemHeight;

        public OptionAdapter(List<String> options)
        {
            this.options = options;
            this.itemHeight = getResources().getDimensionPixelOffset(R.dimen.note_list_selectdialog_item_height);
        }

        @Override
        public int getItemHeight()
        {
            return itemHeight;
        }

        @Override
        public int getItemCount()
        {
            // A null list counts as empty, which keeps the move button inert.
            return options == null ? 0 : options.size();
        }

        public OptionViewHolder createOptionViewHolder(ViewGroup parent, int viewType)
        {
            View view = getLayoutInflater().inflate(R.layout.note_list_act_sd_rv_item_option, parent, false);
            return new OptionViewHolder(view);
        }

        public void bindOptionViewHolder(OptionViewHolder holder, int position)
        {
            // Outside the lockfast, the first option is the lockfast itself
            if (isLockfast || position != 0)
            {
                holder.mImageView.setImageResource(R.drawable.ic_common_note_book);
            }
            else
            {
                holder.mImageView.setImageResource(R.drawable.ic_common_lockfast);
            }
            holder.mTxtName.setText(options.get(position));
        }

        public void setOptions(List<String> options)
        {
            this.options = options;
        }

        @Override
        public boolean onOptionClick(BaseDialog dialog, View parent, int position, Object... args)
        {
            // The chosen row arrives in args[0]. Example: outside the lockfast, row 2 maps to
            // notebook index 1 and row 0 moves to the lockfast; inside it, row 2 maps to index 2.
            int optionPosition = (int) args[0];
            if (isLockfast || optionPosition > 0)
            {
                optionPosition = isLockfast ? optionPosition : optionPosition - 1;
                NoteMetaData notebook = presenter.getNoteBook(optionPosition);
                presenter.moveToNoteBook(notebook.getNoteBookId());
            }
            else
            {
                presenter.moveToLockfast(false);
            }
            return true;
        }

        @Override
        public int getDialogType()
        {
            return 5;
        }

        @Override
        public SelectDialog getDialog()
        {
            return moveDialog;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // RecyclerView calls are routed to the typed helpers. The cast holds because
            // onCreateViewHolder only creates OptionViewHolder instances.
            bindOptionViewHolder((OptionViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createOptionViewHolder(parent, viewType);
        }
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.imageview)
        ImageView mImageView;

        @BindView(R.id.txt_name)
        TextView mTxtName;

        public OptionViewHolder(View itemView)
        {
            super(itemView);
            // Fills mImageView and mTxtName from the row view; the matching binding class nulls
            // them on unbind.
            ButterKnife.bind(this, itemView);
        }
    }

    public void showNoteBooks(List<String> noteBookList)
    {
        // The first call creates the adapter and attaches it to the move dialog; later calls swap
        // the list and refresh the rows.
        if (optionAdapter == null)
        {
            optionAdapter = new OptionAdapter(noteBookList);
            moveDialog.setAdapter(optionAdapter);
        }
        else
        {
            optionAdapter.setOptions(noteBookList);
            optionAdapter.notifyDataSetChanged();
        }
    }
}
