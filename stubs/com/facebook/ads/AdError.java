// Stand-in for the Audience Network error handed to onError.
package com.facebook.ads;

public class AdError
{
    private String errorMessage;

    public String getErrorMessage()
    {
        return errorMessage;
    }
}
