/*
 * Binds each sense of a word's analysis to a list row: the explanation, an optional example
 * sentence with its translation, and a random badge number. The constructor stores cornerMark, and
 * convert reads it on every bind to draw that number.
 */
package cn.brimetec.chat.app.study.adapter;

import cn.brimetec.chat.app.study.model.LearnWordDetailsModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wjsm.chat.study.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DetailsWordAdapter extends BaseQuickAdapter<LearnWordDetailsModel.AnalysisBean, BaseViewHolder> {
    /**
     * Upper bound for the badge number drawn in convert. It is fixed for the adapter's life.
     */
    private int cornerMark;

    public DetailsWordAdapter(int layoutResId, @Nullable List<LearnWordDetailsModel.AnalysisBean> data, int cornerMark) {
        super(layoutResId, data);
        this.cornerMark = cornerMark;
    }

    /**
     * Each visibility is set in both branches because rows are reused, so a view hidden for one
     * item would otherwise stay hidden for the next. The badge is redrawn on every bind. With
     * cornerMark 5, Math.random() in [0, 1) gives a value in [1, 6), which the cast turns into 1
     * to 5. With cornerMark 0 the badge is always 1.
     */
    @Override
    protected void convert(@NotNull BaseViewHolder helper, LearnWordDetailsModel.AnalysisBean item) {

        helper.setText(R.id.explain_tv, item.getExplain());

        // A null sentence object hides both the sentence and its meaning.
        if (item.getSentence() != null) {
            if (item.getSentence().getSentence() != null) {
                helper.setGone(R.id.sentence_tv, false);
                helper.setText(R.id.sentence_tv, item.getSentence().getSentence());
            } else {
                helper.setGone(R.id.sentence_tv, true);
            }

            if (item.getSentence().getMeaning() != null) {
                helper.setGone(R.id.meaning_tv, false);
                helper.setText(R.id.meaning_tv, item.getSentence().getMeaning());
            } else {
                helper.setGone(R.id.meaning_tv, true);
            }
        } else {
            helper.setGone(R.id.sentence_tv, true);
            helper.setGone(R.id.meaning_tv, true);
        }

        // Random number in [1, cornerMark]
        helper.setText(R.id.number_questions_tv, String.valueOf((int) ((Math.random() * ((cornerMark - 1) + 1)) + 1)));
    }
}
