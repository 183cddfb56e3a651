/*
 * Supplies article type "1" and the NewQuestionFragment class name as request tag to
 * HQuestionFragment.
 */
package com.calnelio.ai.question.fragment;

public class ReccomendQuestionFragment extends HQuestionFragment{
	
	@Override
	public String getRequestTag() {
		return NewQuestionFragment.class.getName();
	}
	
	@Override
	public String getArticleType() {
		return "1";
	}
}
