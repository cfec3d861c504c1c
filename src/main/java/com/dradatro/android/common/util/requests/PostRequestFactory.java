/*
 * Builds a Transport for the social media post endpoint: an anonymous implementation captures the
 * arguments, creates the request object from them when asked, parses the server's JSON answer with
 * Gson and names the endpoint's path.
 */
package com.dradatro.android.common.util.requests;

import com.google.gson.Gson;

import app.ui.ApiEndpoint;
import app.ui.Transport;
import at.dradatro.server.comm.resources.data.socialmedia.SocialMediaPostActivityRequest;
import at.dradatro.server.comm.resources.data.socialmedia.SocialMediaPostResponse;

/**
 * Requests of the server's social media texts.
 */
public final class PostRequestFactory {
    private PostRequestFactory() {
    }

    /** The text of a post about the uploaded measurement of that server id. */
    public static Transport<SocialMediaPostActivityRequest, SocialMediaPostResponse> createPostRequest(final int sportSessionId, final String message,
            final int heartRate, final int measurementType, final int offset, final int duration) {
        // The request is built when createRequest is called, so each call yields a new request
        // object with the same captured values.
        return new Transport<SocialMediaPostActivityRequest, SocialMediaPostResponse>() {
            @Override
            public SocialMediaPostActivityRequest createRequest() {
                SocialMediaPostActivityRequest request = new SocialMediaPostActivityRequest();
                // The session id is widened from int to long to fit the request's setter.
                request.setSportSessionId((long) sportSessionId);
                request.setMessage(message);
                request.setHeartRate(heartRate);
                request.setMeasurementType(measurementType);
                request.setOffset(offset);
                request.setDuration(duration);
                return request;
            }

            @Override
            public SocialMediaPostResponse parseResponse(String response) {
                // A new Gson instance is made for each response and maps the JSON fields onto
                // SocialMediaPostResponse.
                return new Gson().fromJson(response, SocialMediaPostResponse.class);
            }

            @Override
            public String getPath() {
                return ApiEndpoint.socialV2SportSession.path;
            }
        };
    }
}
