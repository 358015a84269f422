/*
 * Lists the items of the current category either for one tag or grouped under a header per tag,
 * newest first or by name. work builds an order clause from sortOrder, prefixes the tag filter and
 * queries ItemDao. In the all-tags case it fills tagAdapter with one section per non-empty tag.
 * bindList then binds either a flat TitleOrDateAdapter or tagAdapter, and sortBy reloads through
 * startLoading only when the order changes.
 */
package com.syvora.one23recall_trial.actions.recall;

import android.os.Bundle;
import android.widget.Button;

import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.adapter.CompositeAdapter;
import com.syvora.one23recall_trial.adapter.TitleOrDateAdapter;
import com.syvora.one23recall_trial.dao.ItemDao;
import com.syvora.one23recall_trial.dao.TagDao;
import com.syvora.one23recall_trial.data.Tag;
import com.syvora.one23recall_trial.util.DebugLog;

import java.util.ArrayList;

public class ListLists extends ListQuickNotes {

  public Button sortByNameButton;
  public Button sortByTimeButton;
  public final String sortByTime = "by time";
  public final String sortByName = "by name";
  /**
   * Starts as by time, matching the time button that onCreate disables.
   */
  public String sortOrder = sortByTime;

  /**
   * Kept across reloads; work clears its sections before refilling them.
   */
  private CompositeAdapter tagAdapter = new SectionHeaderAdapter(this);

  // Reloads the list only when the sort order actually changes
  static void sortBy(ListLists lists, String sortOrder) {
    // With the same order nothing happens, so repeated taps do not start another load.
    if (lists.sortOrder == null || !sortOrder.equals(lists.sortOrder)) {
      lists.sortOrder = sortOrder;
      lists.startLoading();
    }
  }

  @Override
  public final int getLayoutId() {
    return R.layout.list_list;
  }

  @Override
  public final void work() {
    ItemDao dao = ItemDao.getInstance(this);
    StringBuilder builder = new StringBuilder();
    // The default is newest timestamp first; by name replaces it with a case-insensitive name
    // order and the timestamp as tie-break.
    builder.append(" order by i.tstamp desc");

    if (sortOrder != null && sortOrder.equals(sortByName)) {
      builder = new StringBuilder();
      builder.append(" order by lower(i.name), i.tstamp desc");
    }

    if (tag.getId() != Tag.ALL_CATEGORIES_ID) {
      // insert(0) puts the filter before the ordering, giving " and i.category_id=? and i.tag_id=?
      // order by i.tstamp desc" for the time order.
      builder.insert(0, " and i.category_id=? and i.tag_id=?");
      dao.setWhereClause(builder.toString());
      items = dao.query(new String[]{"" + category.getId(), "" + tag.getId()});
      empty = items.isEmpty();
    } else {
      TagDao tagDao = TagDao.getInstance(this);
      // Only tags of this category are grouped; each one gets its own query below.
      ArrayList<Tag> tags = tagDao.findByCategoryAndFormType(category.getId(), 0L);
      DebugLog.logVerbose(getClass(), "tags cnt = " + tags.size());

      tagAdapter.getSections().clear();
      // empty stays true unless at least one tag returns items.
      empty = true;
      builder.insert(0, " and i.tag_id=?");
      dao.setWhereClause(builder.toString());

      for (Tag tag : tags) {
        // items ends up holding only the last tag's rows; the sections in tagAdapter hold every
        // tag's data for bindList.
        items = dao.query(new String[]{tag.getId() + ""});
        DebugLog.logVerbose(getClass(), "Items cnt = " + items.size());

        // Tags with no items get no header.
        if (!items.isEmpty()) {
          tagAdapter.addSection(tag.getName(), new TitleOrDateAdapter(this, items));
          empty = false;
        }
      }
    }
  }

  @Override
  public final void bindList() {
    // This must follow the same branch as work, which fills either items or the tag
    // sections.
    if (tag.getId() != Tag.ALL_CATEGORIES_ID) {
      listView.setAdapter(new TitleOrDateAdapter(this, items));
    } else {
      listView.setAdapter(tagAdapter);
    }
  }

  @Override
  public final Class getViewClass() {
    return ViewList.class;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    sortByNameButton = (Button) findViewById(R.id.sort_by_name_btn);
    sortByNameButton.setOnClickListener(new ListListsByNameClickListener(this));

    sortByTimeButton = (Button) findViewById(R.id.sort_by_time_btn);
    sortByTimeButton.setEnabled(false);
    sortByTimeButton.setOnClickListener(new ListListsByTimeClickListener(this));
  }
}
