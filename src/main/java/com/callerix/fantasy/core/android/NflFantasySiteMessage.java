/*
 * Handles site messages for a game and an app section, keeping one shared instance per section and
 * message id. A process-wide set of dismissed message keys is saved to a private file with one key
 * per line. getSiteMessages loads that file on first use, reads the section's raw messages from
 * NflFantasyDa and refreshes each shared instance's body. It then drops dismissed keys for that
 * section whose messages are no longer returned. setDimissed adds a key and rewrites the whole
 * file.
 */
package com.callerix.fantasy.core.android;

import android.util.Log;

import com.callerix.fantasy.core.android.util.NumberUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Site messages shown in a section of the app, and the keys of the messages
 * the user has dismissed
 */
public class NflFantasySiteMessage {
    public static final String TAG = NflFantasySiteMessage.class.getSimpleName();
    private static final String DISMISSED_MESSAGES_FILENAME = "dismissed_site_messages";
    public static final String SECTION_LEAGUE_HOME = "leagueFeed";
    public static final String SECTION_PLAYERS_HOME = "leaguePlayers";
    public static final String SECTION_GAME_CENTER = "gameCenter";
    public static final String SECTION_TEAM_HOME = "myTeam";    
    
    public static final String KEY_SITE_MESSAGE_ID = "siteMessageId";
    public static final String KEY_SITE_MESSAGE_BODY = "text";
    
        
    /**
     * These instances are shared by all callers, so a body set by one getSiteMessages call is seen
     * through every reference to that instance.
     */
    private static Map<String, NflFantasySiteMessage> mInstances = new HashMap<String, NflFantasySiteMessage>();
    /**
     * Dismissed keys in section_id form, read from the file once and then kept in memory.
     */
    private static Set<String> mDismissedMessageKeys = new HashSet<String>();
    private static boolean mDismissedMessagesLoaded = false;
    
    /**
     * Returns the cached instance for the section and id, creating and storing it on the first
     * request.
     */
    public static NflFantasySiteMessage getInstance(String section, Integer siteMessageId) {        
        NflFantasySiteMessage instance;
        String key = getKey(section, siteMessageId);
        
        if (!mInstances.containsKey(key)) {
            instance = new NflFantasySiteMessage(section, siteMessageId);
            
            mInstances.put(key, instance);
        } else {
            instance = mInstances.get(key);
        }
        
        return instance;
    }
    
    public static String getKey(String section, Integer siteMessageId) {
        // For example, section myTeam and id 7 give the key myTeam_7.
        return String.format("%s_%d", section, siteMessageId);
    }
    
    public static List<NflFantasySiteMessage> getSiteMessages(NflFantasyGame game, String section) {        
        if (!mDismissedMessagesLoaded) {
            loadDismissedMessages();
        }
        
        NflFantasyDa da = NflFantasyDa.getInstance();
        List<JSONObject> rawSiteMessages = da.getSiteMessages(game.getId(), section);
        List<NflFantasySiteMessage> siteMessages = new ArrayList<NflFantasySiteMessage>();
        
        Set<String> currentSectionSiteMessageKeys = new HashSet<String>();
        
        for (JSONObject rawSiteMessage : rawSiteMessages) {
            try {
                // A message whose id is not numeric, or that lacks the id or text field, is logged
                // and skipped, and the remaining messages are still returned.
                int siteMessageId = NumberUtil.parseInt(rawSiteMessage.getString(KEY_SITE_MESSAGE_ID));
                NflFantasySiteMessage siteMessage = NflFantasySiteMessage.getInstance(section, siteMessageId);
                // These keys are collected so the cleanup below can tell which dismissed keys
                // still have a live message.
                currentSectionSiteMessageKeys.add(siteMessage.getKey());
                siteMessage.setMessageBody(rawSiteMessage.getString(KEY_SITE_MESSAGE_BODY));
                siteMessages.add(siteMessage);
            } catch (NumberFormatException e) {
                Log.e(TAG, "NumberFormatException: " + e.getMessage());
            } catch (JSONException e) {
                Log.e(TAG, "JSONException: " + e.getMessage());
            }
        }
        
        // Cleanup dismissed site message list 
        // if a message has been deleted we no longer need its key in the dismissed list
        Iterator<String> it = mDismissedMessageKeys.iterator();
        
        while (it.hasNext()) {
            String dismissedKey = it.next();
            
            // The test is a substring match on the section name, so any dismissed key containing
            // it is a candidate. The pruning changes only memory until the next setDimissed
            // rewrites the file.
            if (dismissedKey.contains(section)) {
                if (!currentSectionSiteMessageKeys.contains(dismissedKey)) {
                    it.remove();
                }
            }
        }
        
        return siteMessages;
    }
    
    private static void loadDismissedMessages() {
        try  {
            // A missing file, as before anything has been dismissed, is logged and leaves the set
            // empty. The loaded flag is set either way, so the file is read at most once per
            // process.
            FileInputStream fstream = NflFantasyApplication.getApp().openFileInput(DISMISSED_MESSAGES_FILENAME);
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
                        
            String strLine;
            while ((strLine = br.readLine()) != null) {
                strLine = strLine.trim();
                
                if (strLine.length() > 0) {
                    mDismissedMessageKeys.add(strLine);
                }
            }
            
            in.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "FileNotFoundException. " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException. " + e.getMessage());
        } 
        
        mDismissedMessagesLoaded = true;
    }
    
    private String mKey;
    private String mMessageBody;
    
    public NflFantasySiteMessage(String section, Integer siteMessageId) {
        mKey = getKey(section, siteMessageId);
    }
    
    public void setMessageBody(String messageBody) {
        mMessageBody = messageBody;
    }
    
    public String getMessageBody() {
        return mMessageBody;
    }
    
    public boolean isDismissed() {
        // This checks only the in-memory set, which matches the file only after getSiteMessages
        // has loaded it.
        return mDismissedMessageKeys.contains(getKey());
    }
    
    public void setDimissed() {
        mDismissedMessageKeys.add(getKey());
        
        savedDismissedMessageKeys();
    }
    
    /**
     * Writes to the same file name in the app's files directory that loadDismissedMessages opens.
     * It overwrites the file with the full current set rather than appending.
     */
    private synchronized void savedDismissedMessageKeys() {
        try
        {            
           File dir = NflFantasyApplication.getApp().getFilesDir();
           
           File outputFile = new File(String.format("%s/%s", dir.getAbsolutePath(), DISMISSED_MESSAGES_FILENAME));
           BufferedWriter out = new BufferedWriter(new FileWriter(outputFile));
            
            for (String dismissedKey : mDismissedMessageKeys) {
                out.write(dismissedKey);
                out.newLine();
                out.flush();
            }
            
           out.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File not found.");
        } catch (IOException e) {
            Log.e(TAG, "IO Exception");
        }
    }
    
    public String getKey() {
        return mKey;
    }
}
