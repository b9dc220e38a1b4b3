/*
 * Binds each word book to a row with its cover, name, word total, mastered count and a study-state
 * style. The style depends on two inputs: the global word token in NetCommonParams and the item's
 * study flag. A row's look can therefore change on its next bind if the token is set or cleared
 * elsewhere. Every branch sets text colour, background and badge visibility, so a reused row never
 * keeps the previous book's look.
 */
package cn.brimetec.chat.app.study.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.app.study.model.LexiconModel;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wjsm.chat.study.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LexiconAdapter extends BaseQuickAdapter<LexiconModel, BaseViewHolder> {

    /**
     * Used for the Glide cover loads and for the colour lookups in convert.
     */
    private final Context context;

    public LexiconAdapter(Context context, List<LexiconModel> list) {
        super(R.layout.item_lexicon, list);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LexiconModel item) {
        // Glide loads the item's cover URL asynchronously into the row's image view.
        Glide.with(context).load(item.getImg()).into((ImageView) helper.getView(R.id.thesaurus_cover_iv));
        helper.setText(R.id.word_name_tv, item.getName());
        helper.setText(R.id.number_words_tv, String.valueOf(item.getTotal()));

        TextView studyTv = helper.getView(R.id.study_this_book);

        // An empty word token means there is no study session. The mastered count then shows 0, and
        // the button and badge are unselected, whatever the item holds.
        if(!StringUtils.isEmpty(NetCommonParams.wordtoken)){
            helper.setText(R.id.grasp_count_tv, String.valueOf(item.getStudayCount()));
            // Flag 1 marks the book being studied, which gets white text on the send-button shape
            // with the studying badge shown. Any other value gets the blue outline style and hides
            // the badge.
            if(item.getStudyflag() == 1){
                studyTv.setTextColor(context.getResources().getColor(com.lqr.emoji.R.color.white));
                studyTv.setBackgroundResource(R.drawable.shape_session_btn_send);
                helper.setGone(R.id.be_studying_iv, false);
            }else {
                studyTv.setTextColor(context.getResources().getColor(R.color.color_254CDD));
                studyTv.setBackgroundResource(R.drawable.shape_check_word_bg);
                helper.setGone(R.id.be_studying_iv, true);
            }
        }else {
            helper.setText(R.id.grasp_count_tv, String.valueOf(0));
            studyTv.setTextColor(context.getResources().getColor(R.color.color_254CDD));
            studyTv.setBackgroundResource(R.drawable.shape_check_word_bg);
            helper.setGone(R.id.be_studying_iv, true);
        }
    }
}
