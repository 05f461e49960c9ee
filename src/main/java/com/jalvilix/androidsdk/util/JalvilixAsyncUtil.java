package com.jalvilix.androidsdk.util;

import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;

/**
 * JalvilixAsyncUtil
 * Utility class to perform asynchronous network (wget-type operations)
 */
public class JalvilixAsyncUtil
{
    private static class JalvilixAsyncUtilNetwork extends AsyncTask<String, Void, String>
    {
        private Callback callback;
        private int timeout;

        protected JalvilixAsyncUtilNetwork(int timeout)
        {
            this(timeout, null);
        }

        /**
         * Constructor
         * Allows the subclass to set a timeout in milliseconds for the fetchText operation.
         * @param timeout  Amount of time to try in ms before failing out quickly
         */
        protected JalvilixAsyncUtilNetwork(int timeout, Callback callback)
        {
            this.timeout = timeout;
            this.callback = callback;
        }

        protected void notifyCallback(String result) {
            if (callback != null) {
                callback.call(result);
            }
        }

        /**
         * fetchText
         * Perform text-file fetch operation (wget) and return string
         * @param strings  An array of strings .. The first string is the desired URL for the wget operation
         */
        protected String fetchText(String... strings)
        {
            String resultText = null;

            if (strings.length == 1)
            {
                resultText = JalvilixNetwork.wgetText(strings[0], 3, this.timeout, this.timeout);
            } else
            {
                resultText = JalvilixNetwork.wgetText(strings[0], 3, this.timeout, this.timeout, strings[1]);
            }

            return resultText;
        }

        /**
         * doInBackground
         * Performs background function given an array of strings args
         *
         * @param strings Strings passed along in the async fetch
         * @return a String result of the fetch operation
         */
        @Override
        protected String doInBackground(String... strings)
        {
            return this.fetchText(strings);
        }

        /**
         * onPostExecute
         * Pass the result of the async call to this method to run the callback
         *
         * @param result  The result of the fetch operation (will be passed along to callback)
         */
        @Override
        protected void onPostExecute(String result)
        {
            this.notifyCallback(result);
        }
    }


    /**
     * asyncWget
     * Performs an asynchronous wget call without waiting (fire and forget)
     *
     * @param url     The URL to fetch text from (wget call)
     * @param timeout Timeout in ms for the network operation (connect)
     * @param callback callback to get the result
     */
    public static void asyncWget(String url, int timeout, Callback callback)
    {
        try
        {
            //Passed as var-args
            new JalvilixAsyncUtilNetwork(timeout, callback).execute(url);
        } catch (Exception exc)
        {
            exc.printStackTrace();
            callback.call(null);
        }
    }

    /**
     * asyncWget
     * Performs an asynchronous wget call and waits for the response.
     *
     * @param url     The URL to fetch text from (wget call)
     * @param timeout Timeout in ms for the network operation (connect)
     * @return a string representing the result of the fetch
     */
    public static String asyncWget(String url, int timeout)
    {
        String result = null;
        try
        {
            result = new JalvilixAsyncUtilNetwork(timeout).execute(url).get();
        } catch (InterruptedException | ExecutionException e)
        {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * asyncWget
     * Performs an asynchronous wget call and waits for the response, along with attaching an jalvilix Cookie
     *
     * @param url     The URL to fetch text from (wget call)
     * @param timeout Timeout in ms for the network operation (connect)
     * @param anvtCookie The jalvilix cookie as a string to attach to the requests
     * @return a string representing the result of the fetch
     */
    public static String asyncWget(String url, int timeout, String anvtCookie)
    {
        String result = null;
        try
        {
            String[] strings = null;

            if (anvtCookie != null)
                strings = new String[] { url, anvtCookie };
            else
                strings = new String[] { url }; // a single element selects the plain fetch without a cookie
            result = new JalvilixAsyncUtilNetwork(timeout).execute(strings).get();
        } catch (InterruptedException | ExecutionException e)
        {
            e.printStackTrace();
        }

        return result;
    }
}
