package com.calnelio.ai.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.ai.R;
import com.calnelio.ai.ServerTestBase;
import com.calnelio.ai.experience.EMainActivity;
import com.calnelio.ai.experience.fragment.CDetailFragment;
import com.calnelio.ai.home.BaseDetailActivity;
import com.calnelio.ai.question.fragment.HQuestionFragment;
import com.calnelio.ai.question.fragment.QDetailFragment;
import com.calnelio.ai.question.fragment.ReccomendQuestionFragment;
import com.calnelio.ai.util.CommonUtil;
import com.calnelio.ai.util.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class QuestionTest extends ServerTestBase {

    private static EMainActivity show(Class<?> fragment, String articleId) {
        return start(EMainActivity.class, new Intent().putExtra(EMainActivity.FRAGMENT, fragment.getName())
                .putExtra(EMainActivity.ARTICLE_ID, articleId));
    }

    private static String homePage(Intent intent) {
        return intent.getStringExtra(Constant.WEB_CONTENT_URL);
    }

    @Test
    public void questionListOpensTheDetailWithItsAuthor() throws Exception {
        EMainActivity questions = show(ReccomendQuestionFragment.class, null);
        ListView list = questions.findViewById(R.id.bang_common_lv);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("文献综述需要引用多少篇文献？ 王同学 2026-11-05 14:10",
                text(row, R.id.title) + " " + text(row, R.id.userName) + " " + text(row, R.id.date));
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(questions).getNextStartedActivity();
        assertEquals(QDetailFragment.class.getName(), open.getStringExtra(EMainActivity.FRAGMENT));

        EMainActivity detail = start(EMainActivity.class, open);
        waitUntil(() -> detail.findViewById(R.id.detail_ll).getVisibility() == View.VISIBLE);
        assertEquals("王 王同学", text(detail.findViewById(R.id.detail_ll), R.id.question_head_tv) + " "
                + text(detail.findViewById(R.id.detail_ll), R.id.question_detail_author_tv));
        assertEquals(Constant.URL_BASE + "aipaper/home.html?userId=12", homePage(tap(detail, R.id.question_head_tv)));
        assertEquals(Constant.URL_BASE + "aipaper/home.html?userId=12",
                homePage(tap(detail, R.id.question_detail_author_tv)));
    }

    @Test
    public void complaintDetailTakesAnIdWrittenAsADecimal() throws Exception {
        EMainActivity activity = show(CDetailFragment.class, "5.0");
        View detail = activity.findViewById(R.id.detail_ll);
        waitUntil(() -> detail.getVisibility() == View.VISIBLE);
        assertEquals("陈同学 2026-11-20 16:00 提交订单三天了还在匹配中，希望尽快安排老师。", text(detail, R.id.bang_cauthor_tv)
                + " " + text(detail, R.id.bang_cdate_tv) + " " + text(detail, R.id.bang_ccontent_tv));
    }

    @Test
    public void articleDetailShowsTheArticleAndLinksItsAuthor() throws Exception {
        BaseDetailActivity activity = start(BaseDetailActivity.class, new Intent().putExtra(EMainActivity.ARTICLE_ID, "6"));
        View detail = activity.findViewById(R.id.detail_ll);
        waitUntil(() -> detail.getVisibility() == View.VISIBLE);
        assertEquals("如何确定毕业论文选题 李老师", text(detail, R.id.title) + " " + text(detail, R.id.userName));
        assertEquals(Constant.URL_BASE + "aipaper/home.html?userId=7", homePage(tap(activity, R.id.userName)));
    }

    @Test
    public void unknownIdIsRefusedWithAToast() throws Exception {
        EMainActivity activity = show(QDetailFragment.class, "999");
        waitUntil(() -> "网络请求失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.detail_ll).getVisibility());
    }

    @Test
    public void questionListShowsTheEmptyTipAndToastsARefusal() {
        EMainActivity activity = show(ReccomendQuestionFragment.class, null);
        HQuestionFragment fragment = (HQuestionFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        Map<String, Object> answer = new HashMap<>();
        answer.put("status", "1");
        fragment.new ResponseListener().onResponse(answer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bang_common_tips).getVisibility());
        answer.put("status", "0");
        answer.put("data", "缺少参数：type");
        fragment.new ResponseListener().onResponse(answer);
        assertEquals("缺少参数：type", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headIconShowsTheFirstCharacterOnTheAuthorsColour() {
        TextView[] icons = new TextView[3];
        int[] authors = {7, 7, 8};
        for (int i = 0; i < icons.length; i++) {
            icons[i] = new TextView(RuntimeEnvironment.getApplication());
            CommonUtil.handlerHeadIcon(authors[i], icons[i], i == 1 ? "李四" : "张老师");
        }
        assertEquals("张", icons[0].getText().toString());
        int[] colours = new int[3];
        for (int i = 0; i < icons.length; i++) {
            colours[i] = ((ColorDrawable) icons[i].getBackground()).getColor();
        }
        assertEquals(colours[0], colours[1]);
        assertNotEquals(colours[0], colours[2]);
    }
}
