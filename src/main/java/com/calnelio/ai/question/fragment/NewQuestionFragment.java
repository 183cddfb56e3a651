/*
 * Supplies article type "2" and its own class name as request tag to HQuestionFragment.
 */
package com.calnelio.ai.question.fragment;

public class NewQuestionFragment extends HQuestionFragment{
	
	@Override
	public String getRequestTag() {
		return NewQuestionFragment.class.getName();
	}
	
	@Override
	public String getArticleType() {
		return "2";
	}
}
