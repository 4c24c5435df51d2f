/*
 * Reads the app's config.xml resource and copies what it finds into the MCConfig singleton.
 * parse(Activity) locates the resource and opens a parser. parse(XmlResourceParser) then walks
 * every event and sends each content, share or cpsPromoto start tag to a handler that reads that
 * tag's attributes. A content tag overwrites the basic fields, so when there are several, the last
 * one wins. Each share or cpsPromoto tag adds one entry keyed by its name attribute.
 */
package com.games.hywl;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
   读取游戏配置的解析器
 */

public class MCConfigXmlParser {

    private Activity mActivity;

    /**
     * getIdentifier returns 0 when no resource matches, so the lookup tries the activity class's
     * package first, then the application package, and returns without parsing if both miss.
     */
    public void parse(Activity activity) {
        // 查找 config.xml 资源
        int id = activity.getResources().getIdentifier("config", "xml", activity.getClass().getPackage().getName());
        if (id == 0)
            id = activity.getResources().getIdentifier("config", "xml", activity.getPackageName());
        if (id == 0)
            return;
        this.mActivity = activity;
        // 解析
        try (XmlResourceParser parser = activity.getResources().getXml(id)) {
            parse(parser);
        }
    }


    public void parse(XmlResourceParser parser) {
        // Starting at -1 lets the loop body run once before the first next() call; the parser
        // begins at START_DOCUMENT, so no tag is skipped.
        int event = -1;
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals("content")) {
                    setXmlContent(parser);
                } else if (name.equals("share")) {
                    setXmlShareItem(parser);
                } else if(name.equals("cpsPromoto")){
                    setXmlCpsPromoto(parser);
                }
            }
            // Errors from next() are printed and not passed to the caller.
            try {
                event = parser.next();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    private void setXmlContent(XmlResourceParser parser) {
        // A missing attribute comes back as null and is stored as null, replacing any earlier
        // value.
        String name = parser.getAttributeValue(null, "name");
        String description = parser.getAttributeValue(null, "description");
        String gameId = parser.getAttributeValue(null, "gameId");
        String appId = parser.getAttributeValue(null, "appId");
        String adid = parser.getAttributeValue(null, "adid");
        String indexUrl = parser.getAttributeValue(null, "indexUrl");
        String coreType = parser.getAttributeValue(null, "coreType");

        MCConfig.getInstance().setMcName(name);
        MCConfig.getInstance().setMcDescription(description);
        MCConfig.getInstance().setMcGameId(gameId);
        MCConfig.getInstance().setMcAppId(appId);
        MCConfig.getInstance().setMcAdid(adid);
        MCConfig.getInstance().setMcIndexUrl(indexUrl);
        MCConfig.getInstance().setMcCoreType(coreType);
    }

    private  void setXmlShareItem(XmlResourceParser parser){
        String name = parser.getAttributeValue(null, "name");
        String id = parser.getAttributeValue(null, "id");
        String key = parser.getAttributeValue(null, "key");
        String scope = parser.getAttributeValue(null, "scope");
        String callback = parser.getAttributeValue(null, "callback");
        // Attributes are read in scope, callback order but passed in the constructor's callback,
        // scope order.
        MCConfig.MCShareItem item = new MCConfig.MCShareItem(name,id,key,callback,scope);
        MCConfig.getInstance().addShareItem(item);
    }

    private  void setXmlCpsPromoto(XmlResourceParser parser){
        String name = parser.getAttributeValue(null, "name");
        String cpsId = parser.getAttributeValue(null, "cpsId");
        String cpsAppKey = parser.getAttributeValue(null, "cpsAppKey");
        String cpsGameId = parser.getAttributeValue(null, "cpsGameId");
        String cpsGameKey = parser.getAttributeValue(null, "cpsGameKey");

        MCConfig.MCCpsPromotoItem item = new MCConfig.MCCpsPromotoItem(name,cpsId,cpsAppKey,cpsGameId,cpsGameKey);
        MCConfig.getInstance().addCpsPromotoItem(item);
    }


}
