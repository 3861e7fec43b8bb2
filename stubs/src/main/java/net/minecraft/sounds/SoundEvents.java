// Stand-in for net.minecraft.sounds.SoundEvents, which can't be had here.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the code plays, each under minecraft:<its field name>; the note block and UI click ones are holders. */
public class SoundEvents {
    /**
     * The game's sound events carry their real dotted sound names as ids and are registered in the
     * sound-event registry; here each is built directly under its field name, so none matches a
     * sound the client's resources define.
     */
    public static final SoundEvent f_11668_ = sound("f_11668_");
    public static final SoundEvent f_11687_ = sound("f_11687_");
    public static final SoundEvent f_11705_ = sound("f_11705_");
    public static final SoundEvent f_11745_ = sound("f_11745_");
    public static final SoundEvent f_11852_ = sound("f_11852_");
    public static final SoundEvent f_11860_ = sound("f_11860_");
    public static final SoundEvent f_11871_ = sound("f_11871_");
    public static final SoundEvent f_11874_ = sound("f_11874_");
    public static final SoundEvent f_11886_ = sound("f_11886_");
    public static final SoundEvent f_11887_ = sound("f_11887_");
    public static final SoundEvent f_11893_ = sound("f_11893_");
    public static final SoundEvent f_11911_ = sound("f_11911_");
    public static final SoundEvent f_11912_ = sound("f_11912_");
    public static final SoundEvent f_11913_ = sound("f_11913_");
    public static final SoundEvent f_11932_ = sound("f_11932_");
    public static final SoundEvent f_11936_ = sound("f_11936_");
    public static final SoundEvent f_11937_ = sound("f_11937_");
    public static final SoundEvent f_11983_ = sound("f_11983_");
    public static final SoundEvent f_12069_ = sound("f_12069_");
    public static final SoundEvent f_12070_ = sound("f_12070_");
    public static final Holder.Reference<SoundEvent> f_12210_ = holder("f_12210_");
    public static final Holder.Reference<SoundEvent> f_12211_ = holder("f_12211_");
    public static final Holder.Reference<SoundEvent> f_12216_ = holder("f_12216_");
    public static final SoundEvent f_12275_ = sound("f_12275_");
    public static final SoundEvent f_12317_ = sound("f_12317_");
    public static final SoundEvent f_12321_ = sound("f_12321_");
    public static final SoundEvent f_12323_ = sound("f_12323_");
    public static final SoundEvent f_12346_ = sound("f_12346_");
    public static final SoundEvent f_12442_ = sound("f_12442_");
    public static final SoundEvent f_12447_ = sound("f_12447_");
    public static final SoundEvent f_12473_ = sound("f_12473_");
    public static final Holder.Reference<SoundEvent> f_12490_ = holder("f_12490_");
    public static final SoundEvent f_12493_ = sound("f_12493_");
    public static final SoundEvent f_12496_ = sound("f_12496_");
    public static final SoundEvent f_12507_ = sound("f_12507_");
    public static final SoundEvent f_12509_ = sound("f_12509_");
    public static final SoundEvent f_12512_ = sound("f_12512_");
    public static final SoundEvent f_12513_ = sound("f_12513_");
    public static final SoundEvent f_144194_ = sound("f_144194_");

    /**
     * The game's holders come from registering each sound in the sound-event registry; this stub
     * registers nothing and wraps the event in a holder directly.
     */
    private static Holder.Reference<SoundEvent> holder(String id) {
        return new Holder.Reference<>(null, sound(id));
    }

    private static SoundEvent sound(String id) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", id));
    }
}
