package com.dalravan.flexible_painting.api;

/**
 * A painting that can hang on a wall, lie on a floor or hang from a ceiling.
 */
public interface IFlexiblePainting {

    /**
     * Where the painting hangs. The id is what is synced and saved to NBT.
     */
    enum SurfaceType {
        WALL(0),
        FLOOR(1),
        CEILING(2);

        private final int id;

        SurfaceType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * An unknown id gives WALL, so a bad value leaves a plain wall painting.
         */
        public static SurfaceType fromId(int id) {
            for (SurfaceType type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return WALL;
        }
    }
}
