/*
 * Loads the bundled area list into the local database once. initAreaList checks a persisted flag
 * and reads the data/Area asset as UTF-8 text. It parses that text with Gson into AreaRecord
 * items, inserts them through DbController, then sets the flag so later calls return at once. The
 * flag is set only after a non-empty list was inserted, so a missing, unreadable or empty asset
 * means the next call tries again.
 */
package cn.brimetec.chat.kit.init;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.dao.AreaRecord;
import cn.brimetec.chat.kit.dao.DbController;
import cn.brimetec.chat.kit.utils.ActivityUtils;
import cn.brimetec.chat.kit.utils.FileUtils;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class InitManager {


    /**
     * Returns the asset's text, or an empty string if opening or reading throws. The stream is
     * closed in finally on both paths.
     */
    private static String getAssetsFile() {
        InputStream is = null;
        try {
            is = SPConfig.getContext().getAssets().open("data/Area");
            String cityJson = FileUtils.getContent(is, "UTF-8");
            return cityJson;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ActivityUtils.close(is);
        }
        return "";
    }

    public static void initAreaList() {

        if (SPConfig.getBoolean(AppConstant.SPKey.is_init_area_finish, false)) {
            return;
        }

        String cityJson = getAssetsFile();
        if (StringUtils.isEmpty(cityJson)) {
            return;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at run time, so Gson
        // builds AreaRecord objects rather than generic maps.
        List<AreaRecord> cities = gson.fromJson(cityJson, new TypeToken<List<AreaRecord>>() {
        }.getType());
        if (cities != null && cities.size() > 0) {
            DbController.getInstance(SPConfig.getContext()).insert(cities);
            SPConfig.setValue(AppConstant.SPKey.is_init_area_finish, true);
        }
    }

}
