/*
 * Shows a dialog anchored to the bottom of the screen that lists notebooks, fed by a
 * NoteBookManager change listener. onChanged moves to the main thread through an Rx Observable and
 * calls updateNoteBooks, which stores the count and the list and then attaches or refreshes the
 * adapter; initViews attaches an adapter that was created before the views existed. The editable
 * flag decides the rows: editable mode puts allNoteBook and lockedNoteBook in rows 0 and 1, while
 * the other mode puts only lockedNoteBook in row 0. getNoteBookAt maps a row back to its notebook,
 * and row and add clicks are reported to the dialog's click listener with integer codes.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.util.ColorUtils;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.model.note.NoteBook;
import com.huawei.mobilenotes.model.note.NoteBookManager;

import java.util.List;

public class NoteBookDialog extends BaseDialog
    implements NoteBookManager.OnChangedListener {
  @BindView(R.id.txt_title) TextView mTxtTitle;

  @BindView(R.id.img_add) ImageView mImgAdd;

  @BindView(R.id.rv_note_book) NoteSwipeMenuRecyclerView mRvNoteBook;

  private boolean editable = true;
  /**
   * Fixed entries built in initViews with ids 010101 and 020202; onBindViewHolder compares against
   * these ids to choose icons and to disable swiping.
   */
  private NoteBook allNoteBook;
  private NoteBook lockedNoteBook;
  private int totalNoteCount;
  /**
   * Pending main-thread update scheduled by onChanged; an earlier update that is still waiting is
   * disposed before a new one is scheduled.
   */
  private Disposable disposable;
  /**
   * Null until the first update has run; while it is null the adapter reports zero rows, so even
   * the two fixed entries stay hidden.
   */
  private List<NoteBook> noteBooks;

  @OnClick(R.id.img_add)
  public void handleClick(View view) {
    switch (view.getId()) {
      case R.id.img_add:
        // Code 4 is passed unchanged for the listener to interpret; without a listener the click
        // does nothing.
        if (getClickListener() != null) {
          getClickListener()
              .onDialogClick(
                  NoteBookDialog.this, mImgAdd, 4);
        }
        break;
      default:
        break;
    }
  }

  private NoteBookAdapter adapter;
  private NoteBookManager noteBookManager;

  public NoteBookDialog(Context context) {
    super(context);
  }

  @Override
  protected void setupWindow(Window window) {
    WindowManager.LayoutParams lp = window.getAttributes();
    DisplayMetrics dm = new DisplayMetrics();
    window.getWindowManager().getDefaultDisplay().getMetrics(dm);
    lp.width = dm.widthPixels;
    // Height is 75% of the screen, e.g. a 1920 px screen gives 1440 px; width is the full screen
    // width.
    lp.height = (int) (dm.heightPixels * 0.75f);
    window.setGravity(Gravity.BOTTOM);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_note_book;
  }

  @Override
  protected void initViews() {
    // The count of allNoteBook comes from totalNoteCount, which stays 0 until an update has run;
    // updateNoteBooks refreshes it afterwards.
    allNoteBook = new NoteBook();
    allNoteBook.setNotebookId("010101");
    allNoteBook.setText("全部笔记");
    allNoteBook.setNoteNumber(totalNoteCount);
    lockedNoteBook = new NoteBook();
    lockedNoteBook.setNotebookId("020202");
    lockedNoteBook.setText("加密柜");
    lockedNoteBook.setNoteNumber(0L);
    mTxtTitle.setText(
        editable
            ? R.string.dialog_note_book_title_editable
            : R.string.dialog_note_book_title_move);
    mImgAdd.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
    mRvNoteBook.setLayoutManager(new LinearLayoutManager(getContext()));
    mRvNoteBook.setPullRefreshEnabled(false);
    mRvNoteBook.setLoadingMoreEnabled(false);
    mRvNoteBook.setSwipeEnable(editable);
    // updateNoteBooks can run before the views are bound; in that case it creates the adapter but
    // returns before attaching it, so it is attached here.
    if (adapter != null) {
      mRvNoteBook.setAdapter(adapter);
    }
  }

  public void setNoteBookManager(NoteBookManager noteBookManager) {
    // Passing the same manager does nothing; passing null only unregisters from the old manager,
    // so the dialog stops receiving list changes.
    if (this.noteBookManager != noteBookManager) {
      if (this.noteBookManager != null) {
        this.noteBookManager.removeOnChangedListener(this);
      }
      this.noteBookManager = noteBookManager;
      if (this.noteBookManager != null) {
        this.noteBookManager.addOnChangedListener(this);
      }
    }
  }

  public void setEditable(boolean editable) {
    // Each view is null-checked because this can run before initViews, which applies the stored
    // flag later.
    this.editable = editable;
    if (mTxtTitle != null) {
      mTxtTitle.setText(
          this.editable
              ? R.string.dialog_note_book_title_editable
              : R.string.dialog_note_book_title_move);
    }
    if (mImgAdd != null) {
      mImgAdd.setVisibility(this.editable ? View.VISIBLE : View.INVISIBLE);
    }
    if (mRvNoteBook != null) {
      mRvNoteBook.setSwipeEnable(this.editable);
      // All rows are rebound because editable shifts every index by one in getNoteBookAt and
      // changes getItemCount.
      mRvNoteBook.scrollToPosition(0);
      if (adapter != null && mRvNoteBook.getAdapter() == adapter) {
        adapter.notifyDataSetChanged();
      }
    }
    // Besides switching the mode, this shows the dialog.
    super.show();
  }

  @Override
  public void onChanged(final int totalNoteCount, final List<NoteBook> noteBooks) {
    // Any error while scheduling is printed and the update is dropped.
    try {
      if (disposable != null) {
        if (!disposable.isDisposed()) {
          disposable.dispose();
        }
        disposable = null;
      }
      // Observable.just(true) is only a one-shot trigger: after the single item, doOnComplete runs
      // updateNoteBooks on the main thread. The empty consumers ignore the item and any error,
      // including an error thrown by updateNoteBooks.
      disposable =
          Observable.just(Boolean.valueOf(true))
              .subscribeOn(AndroidSchedulers.mainThread())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnComplete(() -> updateNoteBooks(totalNoteCount, noteBooks))
              .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void updateNoteBooks(int totalNoteCount, List<NoteBook> noteBooks) throws Exception {
    this.totalNoteCount = totalNoteCount;
    this.noteBooks = noteBooks;
    // allNoteBook exists only after initViews.
    if (allNoteBook != null) {
      allNoteBook.setNoteNumber(this.totalNoteCount);
    }
    if (adapter == null) {
      // The adapter is created once and reused; it reads noteBooks and editable from the dialog at
      // bind time, so notifying it is enough for new data.
      adapter = new NoteBookAdapter();
      if (mRvNoteBook == null) {
        return;
      }
      mRvNoteBook.setAdapter(adapter);
    } else {
      if (mRvNoteBook == null) {
        return;
      }
      // If the list holds another adapter, or none, this adapter is attached instead of notified.
      if (mRvNoteBook.getAdapter() == adapter) {
        adapter.notifyDataSetChanged();
      } else {
        mRvNoteBook.setAdapter(adapter);
      }
    }
  }

  private NoteBook getNoteBookAt(int position) {
    // Example with three notebooks, editable: 0 is allNoteBook, 1 is lockedNoteBook, and 2 to 4
    // are noteBooks 0 to 2. Not editable: 0 is lockedNoteBook, and 1 to 3 are noteBooks 0 to 2.
    if (position == 0) {
      return editable ? allNoteBook : lockedNoteBook;
    } else if (position == 1) {
      if (!editable) {
        return noteBooks == null ? null : noteBooks.get(position - 1);
      } else {
        return lockedNoteBook;
      }
    } else {
      return noteBooks == null ? null : noteBooks.get(editable ? (position - 2) : (position - 1));
    }
  }

  private class NoteBookAdapter extends RecyclerView.Adapter<NoteBookViewHolder> {
    @Override
    public int getItemCount() {
      // Two fixed rows when editable and one otherwise, plus one row per notebook; e.g. three
      // notebooks give 5 or 4 rows.
      return noteBooks == null ? 0 : (editable ? noteBooks.size() + 2 : noteBooks.size() + 1);
    }

    @Override
    public NoteBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView =
              getLayoutInflater().inflate(R.layout.dialog_note_book_rv_item, parent, false);
      return new NoteBookViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NoteBookViewHolder viewHolder, int position) {
      (((NoteSwipeMenuLayout) viewHolder.itemView)).quickClose();
      // Used without a null check; getItemCount is 0 while noteBooks is null, so binding never
      // reaches the null branches of getNoteBookAt.
      NoteBook noteBook = getNoteBookAt(position);
      if (StringUtils.equals(noteBook.getNotebookId(), "010101")) {
        viewHolder.mImgIcon.setImageResource(R.drawable.ic_dialog_note_book_icon_all);
      } else if (StringUtils.equals(noteBook.getNotebookId(), "020202")) {
        viewHolder.mImgIcon.setImageResource(R.drawable.ic_dialog_note_book_icon_lockfast);
      } else {
        viewHolder.mImgIcon.setImageResource(R.drawable.ic_dialog_note_book_icon_normal);
      }
      viewHolder.mTxtName.setText(noteBook.getText());
      if (StringUtils.equals(noteBook.getNotebookId(), "020202")) {
        viewHolder.mTxtNumber.setText(R.string.dialog_note_book_number_lockfast);
        ColorUtils.setTextAppearance(
                getContext(), viewHolder.mTxtNumber, R.style.Text_Body_Red);
      } else {
        // Counts above 9999 show as 9999, e.g. 12000 shows 9999.
        viewHolder.mTxtNumber.setText(
                noteBook.getNoteNumber() > 9999
                        ? String.valueOf(9999)
                        : String.valueOf(noteBook.getNoteNumber()));
        ColorUtils.setTextAppearance(
                getContext(), viewHolder.mTxtNumber, R.style.Text_Body_DarkGray);
      }
        // Swiping is turned off for the two fixed entries and for notebooks whose getIsDefault()
        // is 1, and is set back on otherwise because rows are recycled.
        if (StringUtils.equals(noteBook.getNotebookId(), "010101") || StringUtils.equals(noteBook.getNotebookId(), "020202") || noteBook.getIsDefault() == 1) {
            (((NoteSwipeMenuLayout) viewHolder.itemView)).setSwipeEnable(false);
        } else {
            (((NoteSwipeMenuLayout) viewHolder.itemView)).setSwipeEnable(true);
        }
    }
  }

  /**
   * Row holder whose fields ButterKnife.bind fills in the constructor, through
   * NoteBookDialog$NoteBookViewHolder_ViewBinding.
   */
  public class NoteBookViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.img_icon) ImageView mImgIcon;

    @BindView(R.id.txt_name) TextView mTxtName;

    @BindView(R.id.txt_number) TextView mTxtNumber;

    @BindView(R.id.ibtn_edit) ImageButton mIbtnEdit;

    @BindView(R.id.ibtn_delete) ImageButton mIbtnDelete;

    public NoteBookViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick({R.id.smContentView, R.id.ibtn_edit, R.id.ibtn_delete})
    public void handleClick(View view) {
      // -1 is RecyclerView.NO_POSITION, returned when the row no longer has an adapter position;
      // the click is ignored then.
      final int position = getAdapterPosition();
      if (position == -1) {
        return;
      }
      switch (view.getId()) {
        // Each branch reports itemView and getNoteBookAt(position - 1) with its own code; delete
        // and content clicks also pass editable.
        case R.id.ibtn_edit:
          if (getClickListener() != null) {
            getClickListener()
                .onDialogClick(
                    NoteBookDialog.this,
                    itemView,
                    6,
                    getNoteBookAt(position - 1));
          }
          break;
        case R.id.ibtn_delete:
          if (getClickListener() != null) {
            getClickListener()
                .onDialogClick(
                    NoteBookDialog.this,
                    itemView,
                    5,
                    getNoteBookAt(position - 1),
                    editable);
          }
          break;
        case R.id.smContentView:
          if (getClickListener() != null) {
            getClickListener()
                .onDialogClick(
                    NoteBookDialog.this,
                    itemView,
                    7,
                    getNoteBookAt(position - 1),
                    editable);
          }
          // A content click closes the dialog whether or not a listener is set.
          NoteBookDialog.this.dismiss();
          break;
        default:
          break;
      }
    }
  }
}
