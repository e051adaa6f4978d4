/*
 * Base type for survey question fragments, each of which builds and returns its answer through
 * getAnswer.
 */
package com.veldavex.sdk.ui.activity.surveys.fragments;

import android.app.Fragment;

import com.veldavex.sdk.model.AnswerResponse;

public abstract class BaseFragment extends Fragment {
    public abstract AnswerResponse getAnswer();
}
