/*
 * Shows each matched word as a single text row, using only the word field of each entry, in the
 * layout the caller passes in.
 */
package cn.brimetec.chat.app.study.adapter;

import cn.brimetec.chat.app.study.model.LearnWordsModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wjsm.chat.study.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SearchWordAdapter extends BaseQuickAdapter<LearnWordsModel.DataBean, BaseViewHolder> {

    /**
     * The given layout must contain a word_tv view, since convert writes the word into it.
     */
    public SearchWordAdapter(int layoutResId, @Nullable List<LearnWordsModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LearnWordsModel.DataBean item) {
        helper.setText(R.id.word_tv, item.getWord());
    }
}
