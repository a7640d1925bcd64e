/*
 * Provides one shared network logger built on GLogExcutor, set up once from a GLogEntity. The
 * nested holder class builds the instance when it is first touched, and getInstance returns that
 * holder's field.
 */
package com.tormeria.common.network.logger;

import com.tormeria.common.logger.core.GLogExcutor;
import com.tormeria.common.logger.core.entity.GLogEntity;

public class CommonNetworkLogger extends GLogExcutor {

    public static CommonNetworkLogger getInstance() {
        return CommonNetworkLoggerInstance.instance;
    }

    public static class CommonNetworkLoggerInstance {
        public static CommonNetworkLogger instance = new CommonNetworkLogger(CommonNetworkLoggerInstance.initGLogEntity());

        /**
         * Fills a fresh GLogEntity that tags entries with the COMMON module and NET type, turns on
         * JSON formatting and sets the extension options below before the entity reaches the
         * constructor.
         */
        private static GLogEntity initGLogEntity() {
            GLogEntity entity = new GLogEntity();

            // new GLog core entity
            entity.initClassName("CommonNetworkLogger");
            entity.initModuleName("COMMON");
            entity.initTypeName("NET");
            entity.initDefaultLevel(1);
            entity.initJsonLevel(1);
            entity.initFormatJson(true);

            // new GLog extension
            entity.initTraceCount(0);
            entity.initForceShow(false);
            entity.initShowDivide(false);
            entity.initShowAll(true);
            entity.initMaxLengthCount(3);

            return entity;
        }
    }

    /**
     * Private, so only the holder's field initializer creates an instance from outside code's
     * view.
     */
    private CommonNetworkLogger(GLogEntity entity) {
        super(entity);
    }
}
