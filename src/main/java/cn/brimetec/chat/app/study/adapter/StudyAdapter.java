/*
 * Binds each word entry to a row that shows the word and its analysis text, in the layout the
 * caller passes in.
 */
package cn.brimetec.chat.app.study.adapter;

import cn.brimetec.chat.app.study.model.LearnWordsModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wjsm.chat.study.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StudyAdapter extends BaseQuickAdapter<LearnWordsModel.DataBean, BaseViewHolder> {
    /**
     * The layout must hold both word_tv and interpret_tv, which convert sets on every bind.
     */
    public StudyAdapter(int layoutResId, @Nullable List<LearnWordsModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LearnWordsModel.DataBean item) {
        helper.setText(R.id.word_tv, item.getWord());
        helper.setText(R.id.interpret_tv, item.getAnalysis());
    }
}
