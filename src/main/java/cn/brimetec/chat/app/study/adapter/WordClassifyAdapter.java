/*
 * Lists words, each row showing the word and its analysis. The binding is the same as in
 * StudyAdapter, with the layout chosen by the caller.
 */
package cn.brimetec.chat.app.study.adapter;

import cn.brimetec.chat.app.study.model.LearnWordsModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wjsm.chat.study.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WordClassifyAdapter extends BaseQuickAdapter<LearnWordsModel.DataBean, BaseViewHolder> {

    /**
     * The given layout needs word_tv and interpret_tv, which convert fills from getWord and
     * getAnalysis.
     */
    public WordClassifyAdapter(int layoutResId, @Nullable List<LearnWordsModel.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LearnWordsModel.DataBean item) {
        helper.setText(R.id.word_tv, item.getWord());
        helper.setText(R.id.interpret_tv, item.getAnalysis());
    }
}
