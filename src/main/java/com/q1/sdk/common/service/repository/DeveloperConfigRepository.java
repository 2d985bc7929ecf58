/*
 * Handles the developer configuration during init. The entity is first cached in preferences
 * through Q1CacheUtils. Its result is then pushed as JSON to Q1ConfigRepository's log config.
 * Finally the customParams JSON list is turned into a key-to-value map on the result, and the
 * entity is kept in memory. The order matters: setQ1Config reads the entity back from preferences,
 * so setDeveloperConfigEntity must run before it.
 */
package com.q1.sdk.common.service.repository;

import com.google.gson.reflect.TypeToken;
import com.q1.common.Q1ConfigRepository;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.data.DeveloperConfigEntity;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.base.InitAbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeveloperConfigRepository extends InitAbsRepository<DeveloperConfigEntity> {

    private static final String TAG = "DeveloperConfigRepository.";
    private static final String SP_KEY_DEVELOPER_CONFIG_ENTITY = "DeveloperConfigRepository_InitConfigEntity";
    private static final String KEY_PRE = "DeveloperConfigRepository_";
    private DeveloperConfigEntity configInfo;

    @Override
    public void init(DeveloperConfigEntity configEntity) {
        super.init(configEntity);
        if (configEntity == null) {
            SDKLogger.w(TAG + "初始化异常，configEntity == null.");
            return;
        }
        // Must come before setQ1Config, which reads this stored copy instead of the configEntity
        // argument.
        setDeveloperConfigEntity( configEntity );
        setQ1Config();
        if (null != configEntity && null != configEntity.getResult().getCustomParams()) {
            // customParams is a JSON array of key/value objects. When keys repeat, the later value
            // wins, so [{"key":"a","value":1},{"key":"a","value":2}] yields a=2.
            List<DeveloperConfigEntity.resultBean.CustomParams> values = (List<DeveloperConfigEntity.resultBean.CustomParams>) GsonUtils.toBean(
                    configEntity.getResult().getCustomParams(), new TypeToken<List<DeveloperConfigEntity.resultBean.CustomParams>>(){}.getType());
            Map<String, Object> customParamsMap = new HashMap<>();
            for (int i = 0 ; i < values.size() ; i++){
                customParamsMap.put(values.get( i ).getKey(),values.get( i ).getValue());
            }
            // Values are kept as Object, exactly as Gson produced them, so callers must cast them.
            configEntity.getResult().setCustomParamsMap(customParamsMap);
        }
        this.configInfo = configEntity;
    }

    public DeveloperConfigEntity getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(DeveloperConfigEntity configInfo) {
        this.configInfo = configInfo;
    }

    /**
     * A null entity is ignored, and whatever was cached before stays in place.
     */
    public void setDeveloperConfigEntity(DeveloperConfigEntity developerConfigEntity){
        if (developerConfigEntity != null){
            Q1CacheUtils.setSPreferencesData( SP_KEY_DEVELOPER_CONFIG_ENTITY,developerConfigEntity );
        }
    }
    /**
     * Reads from preferences on every call and does not return the in-memory configInfo.
     */
    public synchronized DeveloperConfigEntity getDeveloperConfigEntity() {
        return Q1CacheUtils.getSPreferencesData( SP_KEY_DEVELOPER_CONFIG_ENTITY, DeveloperConfigEntity.class);
    }

    public void setQ1Config() {
        // Looks up the repository that CacheFactory returns for this class, not this instance, and
        // reads its cached entity.
        DeveloperConfigEntity developerConfigEntity = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getDeveloperConfigEntity();
        if (developerConfigEntity == null) {
            SDKLogger.i(TAG + "developerConfigEntity 为空");
            return;
        }
        // Only the result part of the entity is serialized and passed on as the log config.
        Q1ConfigRepository.getInstance().setLogConfig(GsonUtils.toJson(developerConfigEntity.getResult()));
    }

}
