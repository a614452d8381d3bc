/*
 * Maps one FlatBuffers table of 53 slots, mostly strings and a few ints, onto Java accessors for
 * reading and static builders for writing. To read, getRootAsFlatProperty finds the root table in
 * a little-endian buffer and binds it through __assign/__init. Each getter then looks up its
 * slot's vtable entry and decodes the value in place, falling back to a default when the slot is
 * absent. To write, string offsets are created first, then either createFlatProperty is called, or
 * startFlatProperty, any add* calls and endFlatProperty in that order. Every method is wrapped in
 * a pair of AppMethodBeat calls that share one number.
 */
package com.norlelor.video.lib.share.flatbuffers.Model.itemstyle;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Holds no field values of its own, only the buffer and table position inherited from Table, so
 * every getter decodes from the buffer on each call. Slot n is read at vtable offset 4 + 2n and
 * written with index n. That gives slot 0 (w) at 4 and slot 52 (style) at 108; a getter and its
 * add method must agree on this pairing or values land in the wrong field.
 */
public final class FlatProperty extends Table {
  /**
   * Allocates a fresh view for each call; use the two-argument form to rebind an existing object
   * instead.
   */
  public static FlatProperty getRootAsFlatProperty(ByteBuffer _bb) { AppMethodBeat.i(5907); FlatProperty FlatProperty = getRootAsFlatProperty(_bb, new FlatProperty()); AppMethodBeat.o(5907); return FlatProperty; }
  /**
   * Forces little-endian order on the caller's buffer, which stays changed after return. It then
   * reads the root uoffset at the current position and adds that position. For example, with
   * position 0 and a first int of 12, the table starts at byte 12. The buffer's position itself is
   * not moved.
   */
  public static FlatProperty getRootAsFlatProperty(ByteBuffer _bb, FlatProperty obj) { AppMethodBeat.i(5914); _bb.order(ByteOrder.LITTLE_ENDIAN); FlatProperty FlatProperty = obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb); AppMethodBeat.o(5914); return FlatProperty; }
  /**
   * Only these two fields locate the table; all slot lookups are relative to bb_pos inside bb.
   */
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  /**
   * Returns this so the same object can be rebound to another table or buffer without allocating.
   */
  public FlatProperty __assign(int _i, ByteBuffer _bb) { AppMethodBeat.i(5928); __init(_i, _bb); AppMethodBeat.o(5928); return this; }

  /**
   * Slot 0: __offset(4) yields 0 when the vtable has no entry, giving null. Otherwise __string
   * follows the stored uoffset to a length-prefixed UTF-8 string and decodes it, making a new
   * String on every call.
   */
  public String w() { AppMethodBeat.i(5940); int o = __offset(4); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(5940); return s; }
  /**
   * Same slot as w() but gives the string's raw UTF-8 bytes undecoded (element size 1), or null
   * when the slot is absent.
   */
  public ByteBuffer wAsByteBuffer() { AppMethodBeat.i(5949); ByteBuffer bb = __vector_as_bytebuffer(4, 1); AppMethodBeat.o(5949); return bb; }
  /**
   * Slot 1 at vtable offset 6; absent means null, as for every string getter here.
   */
  public String h() { AppMethodBeat.i(5958); int o = __offset(6); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(5958); return s; }
  public ByteBuffer hAsByteBuffer() { AppMethodBeat.i(5974); ByteBuffer bb = __vector_as_bytebuffer(6, 1); AppMethodBeat.o(5974); return bb; }
  /**
   * Slot 2, vtable offset 8 (4 + 2·2).
   */
  public String visibility() { AppMethodBeat.i(5989); int o = __offset(8); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(5989); return s; }
  public ByteBuffer visibilityAsByteBuffer() { AppMethodBeat.i(6005); ByteBuffer bb = __vector_as_bytebuffer(8, 1); AppMethodBeat.o(6005); return bb; }
  /**
   * Slot 3, vtable offset 10.
   */
  public String bg() { AppMethodBeat.i(6020); int o = __offset(10); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6020); return s; }
  public ByteBuffer bgAsByteBuffer() { AppMethodBeat.i(6037); ByteBuffer bb = __vector_as_bytebuffer(10, 1); AppMethodBeat.o(6037); return bb; }
  /**
   * Slot 4, vtable offset 12; returns the stored string as is, with no check of its content.
   */
  public String invalid() { AppMethodBeat.i(6052); int o = __offset(12); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6052); return s; }
  public ByteBuffer invalidAsByteBuffer() { AppMethodBeat.i(6065); ByteBuffer bb = __vector_as_bytebuffer(12, 1); AppMethodBeat.o(6065); return bb; }
  /**
   * Slot 5, vtable offset 14. Ints are stored inline, so bb.getInt reads the value at the field
   * position directly. An absent slot returns -10000, and because addMinH omits -10000, a stored
   * -10000 and a missing field cannot be told apart.
   */
  public int minH() { AppMethodBeat.i(6073); int o = __offset(14); int v = o != 0 ? bb.getInt(o + bb_pos) : -10000; AppMethodBeat.o(6073); return v; }
  /**
   * Slot 6, vtable offset 16; same -10000 default as minH.
   */
  public int minW() { AppMethodBeat.i(6082); int o = __offset(16); int v = o != 0 ? bb.getInt(o + bb_pos) : -10000; AppMethodBeat.o(6082); return v; }
  /**
   * Slot 7, vtable offset 18; the value is text, not a number, so any parsing is left to the
   * caller.
   */
  public String pd() { AppMethodBeat.i(6091); int o = __offset(18); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6091); return s; }
  public ByteBuffer pdAsByteBuffer() { AppMethodBeat.i(6098); ByteBuffer bb = __vector_as_bytebuffer(18, 1); AppMethodBeat.o(6098); return bb; }
  public String pdL() { AppMethodBeat.i(6109); int o = __offset(20); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6109); return s; }
  public ByteBuffer pdLAsByteBuffer() { AppMethodBeat.i(6114); ByteBuffer bb = __vector_as_bytebuffer(20, 1); AppMethodBeat.o(6114); return bb; }
  public String pdR() { AppMethodBeat.i(6124); int o = __offset(22); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6124); return s; }
  public ByteBuffer pdRAsByteBuffer() { AppMethodBeat.i(6131); ByteBuffer bb = __vector_as_bytebuffer(22, 1); AppMethodBeat.o(6131); return bb; }
  public String pdT() { AppMethodBeat.i(6141); int o = __offset(24); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6141); return s; }
  public ByteBuffer pdTAsByteBuffer() { AppMethodBeat.i(6149); ByteBuffer bb = __vector_as_bytebuffer(24, 1); AppMethodBeat.o(6149); return bb; }
  public String pdB() { AppMethodBeat.i(6159); int o = __offset(26); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6159); return s; }
  public ByteBuffer pdBAsByteBuffer() { AppMethodBeat.i(6166); ByteBuffer bb = __vector_as_bytebuffer(26, 1); AppMethodBeat.o(6166); return bb; }
  /**
   * Slot 12, vtable offset 28 (4 + 2·12).
   */
  public String scaleType() { AppMethodBeat.i(6174); int o = __offset(28); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6174); return s; }
  public ByteBuffer scaleTypeAsByteBuffer() { AppMethodBeat.i(6181); ByteBuffer bb = __vector_as_bytebuffer(28, 1); AppMethodBeat.o(6181); return bb; }
  /**
   * Slot 13, vtable offset 30.
   */
  public String image() { AppMethodBeat.i(6189); int o = __offset(30); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6189); return s; }
  public ByteBuffer imageAsByteBuffer() { AppMethodBeat.i(6199); ByteBuffer bb = __vector_as_bytebuffer(30, 1); AppMethodBeat.o(6199); return bb; }
  public String defaultImage() { AppMethodBeat.i(6205); int o = __offset(32); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6205); return s; }
  public ByteBuffer defaultImageAsByteBuffer() { AppMethodBeat.i(6210); ByteBuffer bb = __vector_as_bytebuffer(32, 1); AppMethodBeat.o(6210); return bb; }
  public String shape() { AppMethodBeat.i(6216); int o = __offset(34); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6216); return s; }
  public ByteBuffer shapeAsByteBuffer() { AppMethodBeat.i(6223); ByteBuffer bb = __vector_as_bytebuffer(34, 1); AppMethodBeat.o(6223); return bb; }
  /**
   * Slot 16, vtable offset 36.
   */
  public String text() { AppMethodBeat.i(6233); int o = __offset(36); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6233); return s; }
  public ByteBuffer textAsByteBuffer() { AppMethodBeat.i(6242); ByteBuffer bb = __vector_as_bytebuffer(36, 1); AppMethodBeat.o(6242); return bb; }
  public String fontColor() { AppMethodBeat.i(6255); int o = __offset(38); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6255); return s; }
  public ByteBuffer fontColorAsByteBuffer() { AppMethodBeat.i(6291); ByteBuffer bb = __vector_as_bytebuffer(38, 1); AppMethodBeat.o(6291); return bb; }
  /**
   * Slot 18, vtable offset 40; -10000 when absent.
   */
  public int fontSize() { AppMethodBeat.i(6305); int o = __offset(40); int v = o != 0 ? bb.getInt(o + bb_pos) : -10000; AppMethodBeat.o(6305); return v; }
  public String fontStyle() { AppMethodBeat.i(6320); int o = __offset(42); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6320); return s; }
  public ByteBuffer fontStyleAsByteBuffer() { AppMethodBeat.i(6332); ByteBuffer bb = __vector_as_bytebuffer(42, 1); AppMethodBeat.o(6332); return bb; }
  public String textAlign() { AppMethodBeat.i(6347); int o = __offset(44); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6347); return s; }
  public ByteBuffer textAlignAsByteBuffer() { AppMethodBeat.i(6362); ByteBuffer bb = __vector_as_bytebuffer(44, 1); AppMethodBeat.o(6362); return bb; }
  public String fontFamily() { AppMethodBeat.i(6375); int o = __offset(46); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6375); return s; }
  public ByteBuffer fontFamilyAsByteBuffer() { AppMethodBeat.i(6388); ByteBuffer bb = __vector_as_bytebuffer(46, 1); AppMethodBeat.o(6388); return bb; }
  /**
   * Slot 22, vtable offset 48; -10000 when absent.
   */
  public int marqueeSpace() { AppMethodBeat.i(6399); int o = __offset(48); int v = o != 0 ? bb.getInt(o + bb_pos) : -10000; AppMethodBeat.o(6399); return v; }
  /**
   * Slot 23, vtable offset 50; -10000 when absent.
   */
  public int marqueeRepeat() { AppMethodBeat.i(6412); int o = __offset(50); int v = o != 0 ? bb.getInt(o + bb_pos) : -10000; AppMethodBeat.o(6412); return v; }
  public String ellipsis() { AppMethodBeat.i(6422); int o = __offset(52); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6422); return s; }
  public ByteBuffer ellipsisAsByteBuffer() { AppMethodBeat.i(6434); ByteBuffer bb = __vector_as_bytebuffer(52, 1); AppMethodBeat.o(6434); return bb; }
  /**
   * Slot 25, vtable offset 54; -10000 when absent.
   */
  public int maxLine() { AppMethodBeat.i(6445); int o = __offset(54); int v = o != 0 ? bb.getInt(o + bb_pos) : -10000; AppMethodBeat.o(6445); return v; }
  /**
   * Slot 26, vtable offset 56; -10000 when absent.
   */
  public int lineSpace() { AppMethodBeat.i(6457); int o = __offset(56); int v = o != 0 ? bb.getInt(o + bb_pos) : -10000; AppMethodBeat.o(6457); return v; }
  /**
   * Slot 27, vtable offset 58 (4 + 2·27); a string, unlike the int slots just before it.
   */
  public String mgL() { AppMethodBeat.i(6458); int o = __offset(58); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6458); return s; }
  public ByteBuffer mgLAsByteBuffer() { AppMethodBeat.i(6465); ByteBuffer bb = __vector_as_bytebuffer(58, 1); AppMethodBeat.o(6465); return bb; }
  public String mgT() { AppMethodBeat.i(6478); int o = __offset(60); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6478); return s; }
  public ByteBuffer mgTAsByteBuffer() { AppMethodBeat.i(6490); ByteBuffer bb = __vector_as_bytebuffer(60, 1); AppMethodBeat.o(6490); return bb; }
  public String mgR() { AppMethodBeat.i(6502); int o = __offset(62); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6502); return s; }
  public ByteBuffer mgRAsByteBuffer() { AppMethodBeat.i(6514); ByteBuffer bb = __vector_as_bytebuffer(62, 1); AppMethodBeat.o(6514); return bb; }
  public String mgB() { AppMethodBeat.i(6524); int o = __offset(64); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6524); return s; }
  public ByteBuffer mgBAsByteBuffer() { AppMethodBeat.i(6537); ByteBuffer bb = __vector_as_bytebuffer(64, 1); AppMethodBeat.o(6537); return bb; }
  /**
   * Slot 31, vtable offset 66.
   */
  public String alignContainer() { AppMethodBeat.i(6548); int o = __offset(66); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6548); return s; }
  public ByteBuffer alignContainerAsByteBuffer() { AppMethodBeat.i(6560); ByteBuffer bb = __vector_as_bytebuffer(66, 1); AppMethodBeat.o(6560); return bb; }
  /**
   * Slot 32, vtable offset 68. A buffer whose vtable is shorter than this offset also returns
   * null, because __offset treats entries past the vtable's end as absent.
   */
  public String leftOf() { AppMethodBeat.i(6573); int o = __offset(68); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6573); return s; }
  public ByteBuffer leftOfAsByteBuffer() { AppMethodBeat.i(6584); ByteBuffer bb = __vector_as_bytebuffer(68, 1); AppMethodBeat.o(6584); return bb; }
  public String above() { AppMethodBeat.i(6593); int o = __offset(70); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6593); return s; }
  public ByteBuffer aboveAsByteBuffer() { AppMethodBeat.i(6604); ByteBuffer bb = __vector_as_bytebuffer(70, 1); AppMethodBeat.o(6604); return bb; }
  public String rightOf() { AppMethodBeat.i(6618); int o = __offset(72); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6618); return s; }
  public ByteBuffer rightOfAsByteBuffer() { AppMethodBeat.i(6630); ByteBuffer bb = __vector_as_bytebuffer(72, 1); AppMethodBeat.o(6630); return bb; }
  public String below() { AppMethodBeat.i(6645); int o = __offset(74); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6645); return s; }
  public ByteBuffer belowAsByteBuffer() { AppMethodBeat.i(6658); ByteBuffer bb = __vector_as_bytebuffer(74, 1); AppMethodBeat.o(6658); return bb; }
  public String alignLeft() { AppMethodBeat.i(6672); int o = __offset(76); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6672); return s; }
  public ByteBuffer alignLeftAsByteBuffer() { AppMethodBeat.i(6686); ByteBuffer bb = __vector_as_bytebuffer(76, 1); AppMethodBeat.o(6686); return bb; }
  public String alignTop() { AppMethodBeat.i(6698); int o = __offset(78); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6698); return s; }
  public ByteBuffer alignTopAsByteBuffer() { AppMethodBeat.i(6713); ByteBuffer bb = __vector_as_bytebuffer(78, 1); AppMethodBeat.o(6713); return bb; }
  public String alignRight() { AppMethodBeat.i(6727); int o = __offset(80); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6727); return s; }
  public ByteBuffer alignRightAsByteBuffer() { AppMethodBeat.i(6742); ByteBuffer bb = __vector_as_bytebuffer(80, 1); AppMethodBeat.o(6742); return bb; }
  public String alignBottom() { AppMethodBeat.i(6757); int o = __offset(82); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6757); return s; }
  public ByteBuffer alignBottomAsByteBuffer() { AppMethodBeat.i(6771); ByteBuffer bb = __vector_as_bytebuffer(82, 1); AppMethodBeat.o(6771); return bb; }
  /**
   * Slot 40, vtable offset 84; -10000 when absent.
   */
  public int marqueeDelay() { AppMethodBeat.i(6784); int o = __offset(84); int v = o != 0 ? bb.getInt(o + bb_pos) : -10000; AppMethodBeat.o(6784); return v; }
  public String prefixImg() { AppMethodBeat.i(6788); int o = __offset(86); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6788); return s; }
  public ByteBuffer prefixImgAsByteBuffer() { AppMethodBeat.i(6791); ByteBuffer bb = __vector_as_bytebuffer(86, 1); AppMethodBeat.o(6791); return bb; }
  public String prefixImgPd() { AppMethodBeat.i(6794); int o = __offset(88); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6794); return s; }
  public ByteBuffer prefixImgPdAsByteBuffer() { AppMethodBeat.i(6805); ByteBuffer bb = __vector_as_bytebuffer(88, 1); AppMethodBeat.o(6805); return bb; }
  public String roundCorner() { AppMethodBeat.i(6818); int o = __offset(90); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6818); return s; }
  public ByteBuffer roundCornerAsByteBuffer() { AppMethodBeat.i(6831); ByteBuffer bb = __vector_as_bytebuffer(90, 1); AppMethodBeat.o(6831); return bb; }
  /**
   * Slot 44, vtable offset 92; -10000 when absent.
   */
  public int cornerRadius() { AppMethodBeat.i(6842); int o = __offset(92); int v = o != 0 ? bb.getInt(o + bb_pos) : -10000; AppMethodBeat.o(6842); return v; }
  public String alignElement() { AppMethodBeat.i(6853); int o = __offset(94); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6853); return s; }
  public ByteBuffer alignElementAsByteBuffer() { AppMethodBeat.i(6868); ByteBuffer bb = __vector_as_bytebuffer(94, 1); AppMethodBeat.o(6868); return bb; }
  /**
   * Slot 46, vtable offset 96.
   */
  public String orientation() { AppMethodBeat.i(6880); int o = __offset(96); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6880); return s; }
  public ByteBuffer orientationAsByteBuffer() { AppMethodBeat.i(6894); ByteBuffer bb = __vector_as_bytebuffer(96, 1); AppMethodBeat.o(6894); return bb; }
  public String gradientColor() { AppMethodBeat.i(6909); int o = __offset(98); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6909); return s; }
  public ByteBuffer gradientColorAsByteBuffer() { AppMethodBeat.i(6922); ByteBuffer bb = __vector_as_bytebuffer(98, 1); AppMethodBeat.o(6922); return bb; }
  /**
   * Slot 48, vtable offset 100; read as one string like every other text slot, not as a
   * FlatBuffers vector of strings.
   */
  public String gradientColors() { AppMethodBeat.i(6933); int o = __offset(100); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6933); return s; }
  public ByteBuffer gradientColorsAsByteBuffer() { AppMethodBeat.i(6941); ByteBuffer bb = __vector_as_bytebuffer(100, 1); AppMethodBeat.o(6941); return bb; }
  public String gradientOrientation() { AppMethodBeat.i(6949); int o = __offset(102); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6949); return s; }
  public ByteBuffer gradientOrientationAsByteBuffer() { AppMethodBeat.i(6956); ByteBuffer bb = __vector_as_bytebuffer(102, 1); AppMethodBeat.o(6956); return bb; }
  /**
   * Slot 50, vtable offset 104; -10000 when absent.
   */
  public int gradientMiddle() { AppMethodBeat.i(6968); int o = __offset(104); int v = o != 0 ? bb.getInt(o + bb_pos) : -10000; AppMethodBeat.o(6968); return v; }
  public String gradientAlphas() { AppMethodBeat.i(6978); int o = __offset(106); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(6978); return s; }
  public ByteBuffer gradientAlphasAsByteBuffer() { AppMethodBeat.i(6991); ByteBuffer bb = __vector_as_bytebuffer(106, 1); AppMethodBeat.o(6991); return bb; }
  /**
   * Slot 52, vtable offset 108, the last slot covered by startTable(53).
   */
  public String style() { AppMethodBeat.i(7004); int o = __offset(108); String s = o != 0 ? __string(o + bb_pos) : null; AppMethodBeat.o(7004); return s; }
  public ByteBuffer styleAsByteBuffer() { AppMethodBeat.i(7015); ByteBuffer bb = __vector_as_bytebuffer(108, 1); AppMethodBeat.o(7015); return bb; }

  /**
   * Parameters ending in Offset must be offsets of strings already written into the same builder;
   * pass 0 to leave a string slot out. The other ints are stored inline, and -10000 leaves them
   * out. All strings must be created before this call, because the builder rejects starting a
   * string while a table is open.
   */
  public static int createFlatProperty(FlatBufferBuilder builder,
      int wOffset,
      int hOffset,
      int visibilityOffset,
      int bgOffset,
      int invalidOffset,
      int minH,
      int minW,
      int pdOffset,
      int pdLOffset,
      int pdROffset,
      int pdTOffset,
      int pdBOffset,
      int scaleTypeOffset,
      int imageOffset,
      int defaultImageOffset,
      int shapeOffset,
      int textOffset,
      int fontColorOffset,
      int fontSize,
      int fontStyleOffset,
      int textAlignOffset,
      int fontFamilyOffset,
      int marqueeSpace,
      int marqueeRepeat,
      int ellipsisOffset,
      int maxLine,
      int lineSpace,
      int mgLOffset,
      int mgTOffset,
      int mgROffset,
      int mgBOffset,
      int alignContainerOffset,
      int leftOfOffset,
      int aboveOffset,
      int rightOfOffset,
      int belowOffset,
      int alignLeftOffset,
      int alignTopOffset,
      int alignRightOffset,
      int alignBottomOffset,
      int marqueeDelay,
      int prefixImgOffset,
      int prefixImgPdOffset,
      int roundCornerOffset,
      int cornerRadius,
      int alignElementOffset,
      int orientationOffset,
      int gradientColorOffset,
      int gradientColorsOffset,
      int gradientOrientationOffset,
      int gradientMiddle,
      int gradientAlphasOffset,
      int styleOffset) {
    AppMethodBeat.i(7028);
    // The 53 must be one more than the highest slot index used (52); a smaller count would make
    // the later add calls for high slots index past the builder's vtable.
    builder.startTable(53);
    // Fields are added from slot 52 down to slot 0. The slot a value lands in comes from the index
    // inside each add method, not from call order, so reordering these calls changes only the byte
    // layout, not what the getters return.
    FlatProperty.addStyle(builder, styleOffset);
    FlatProperty.addGradientAlphas(builder, gradientAlphasOffset);
    // All 53 fields are 4 bytes wide, whether inline ints or uoffsets to strings, so mixing ints
    // and offsets here needs no extra alignment padding between them.
    FlatProperty.addGradientMiddle(builder, gradientMiddle);
    FlatProperty.addGradientOrientation(builder, gradientOrientationOffset);
    FlatProperty.addGradientColors(builder, gradientColorsOffset);
    FlatProperty.addGradientColor(builder, gradientColorOffset);
    FlatProperty.addOrientation(builder, orientationOffset);
    FlatProperty.addAlignElement(builder, alignElementOffset);
    // cornerRadius goes inline into slot 44; roundCorner, added next, is a separate string slot
    // 43.
    FlatProperty.addCornerRadius(builder, cornerRadius);
    FlatProperty.addRoundCorner(builder, roundCornerOffset);
    FlatProperty.addPrefixImgPd(builder, prefixImgPdOffset);
    FlatProperty.addPrefixImg(builder, prefixImgOffset);
    FlatProperty.addMarqueeDelay(builder, marqueeDelay);
    FlatProperty.addAlignBottom(builder, alignBottomOffset);
    FlatProperty.addAlignRight(builder, alignRightOffset);
    FlatProperty.addAlignTop(builder, alignTopOffset);
    FlatProperty.addAlignLeft(builder, alignLeftOffset);
    FlatProperty.addBelow(builder, belowOffset);
    FlatProperty.addRightOf(builder, rightOfOffset);
    FlatProperty.addAbove(builder, aboveOffset);
    FlatProperty.addLeftOf(builder, leftOfOffset);
    FlatProperty.addAlignContainer(builder, alignContainerOffset);
    FlatProperty.addMgB(builder, mgBOffset);
    FlatProperty.addMgR(builder, mgROffset);
    FlatProperty.addMgT(builder, mgTOffset);
    FlatProperty.addMgL(builder, mgLOffset);
    // lineSpace and maxLine sit inline among string offsets; an argument of -10000 for either
    // writes nothing.
    FlatProperty.addLineSpace(builder, lineSpace);
    FlatProperty.addMaxLine(builder, maxLine);
    FlatProperty.addEllipsis(builder, ellipsisOffset);
    FlatProperty.addMarqueeRepeat(builder, marqueeRepeat);
    FlatProperty.addMarqueeSpace(builder, marqueeSpace);
    FlatProperty.addFontFamily(builder, fontFamilyOffset);
    FlatProperty.addTextAlign(builder, textAlignOffset);
    FlatProperty.addFontStyle(builder, fontStyleOffset);
    // fontSize is the only inline int among the text-related slots 16 to 21.
    FlatProperty.addFontSize(builder, fontSize);
    FlatProperty.addFontColor(builder, fontColorOffset);
    FlatProperty.addText(builder, textOffset);
    FlatProperty.addShape(builder, shapeOffset);
    FlatProperty.addDefaultImage(builder, defaultImageOffset);
    FlatProperty.addImage(builder, imageOffset);
    FlatProperty.addScaleType(builder, scaleTypeOffset);
    FlatProperty.addPdB(builder, pdBOffset);
    FlatProperty.addPdT(builder, pdTOffset);
    FlatProperty.addPdR(builder, pdROffset);
    FlatProperty.addPdL(builder, pdLOffset);
    FlatProperty.addPd(builder, pdOffset);
    // minW and minH are added last among the ints; passing -10000 for either leaves its slot out.
    FlatProperty.addMinW(builder, minW);
    FlatProperty.addMinH(builder, minH);
    FlatProperty.addInvalid(builder, invalidOffset);
    FlatProperty.addBg(builder, bgOffset);
    FlatProperty.addVisibility(builder, visibilityOffset);
    FlatProperty.addH(builder, hOffset);
    // Slot 0 is added last, so its field sits lowest in the table data, nearest the vtable
    // reference.
    FlatProperty.addW(builder, wOffset);
    // Closes the table opened above; skipping this would leave the builder inside a table and
    // block creating any further object.
    int o = FlatProperty.endFlatProperty(builder);
    AppMethodBeat.o(7028);
    // The returned offset counts from the end of the builder's buffer. Pass it to builder.finish,
    // or store it in a parent table, so getRootAsFlatProperty can later locate it.
    return o;
  }

  /**
   * Opens a table for incremental building. After it, call only add* methods for this table, then
   * endFlatProperty, creating no strings in between.
   */
  public static void startFlatProperty(FlatBufferBuilder builder) { AppMethodBeat.i(7040); builder.startTable(53); AppMethodBeat.o(7040); }
  /**
   * addOffset skips the slot when the offset equals the default 0, unless the builder forces
   * defaults; w() then reads null. Adding the same slot twice keeps only the later value reachable
   * through the vtable.
   */
  public static void addW(FlatBufferBuilder builder, int WOffset) { AppMethodBeat.i(7052); builder.addOffset(0, WOffset, 0); AppMethodBeat.o(7052); }
  /**
   * Slot 1, read by h() at vtable offset 6.
   */
  public static void addH(FlatBufferBuilder builder, int HOffset) { AppMethodBeat.i(7064); builder.addOffset(1, HOffset, 0); AppMethodBeat.o(7064); }
  public static void addVisibility(FlatBufferBuilder builder, int visibilityOffset) { AppMethodBeat.i(7075); builder.addOffset(2, visibilityOffset, 0); AppMethodBeat.o(7075); }
  public static void addBg(FlatBufferBuilder builder, int BgOffset) { AppMethodBeat.i(7086); builder.addOffset(3, BgOffset, 0); AppMethodBeat.o(7086); }
  public static void addInvalid(FlatBufferBuilder builder, int invalidOffset) { AppMethodBeat.i(7103); builder.addOffset(4, invalidOffset, 0); AppMethodBeat.o(7103); }
  /**
   * addInt omits the field when minH equals -10000 (unless defaults are forced). For example,
   * addMinH(builder, -10000) writes nothing and minH() still returns -10000, while
   * addMinH(builder, 0) stores 0.
   */
  public static void addMinH(FlatBufferBuilder builder, int minH) { AppMethodBeat.i(7114); builder.addInt(5, minH, -10000); AppMethodBeat.o(7114); }
  /**
   * Slot 6, read at vtable offset 16; same -10000 omission rule as addMinH.
   */
  public static void addMinW(FlatBufferBuilder builder, int minW) { AppMethodBeat.i(7129); builder.addInt(6, minW, -10000); AppMethodBeat.o(7129); }
  /**
   * The offset must come from this builder; a value of 0 leaves the slot absent.
   */
  public static void addPd(FlatBufferBuilder builder, int pdOffset) { AppMethodBeat.i(7146); builder.addOffset(7, pdOffset, 0); AppMethodBeat.o(7146); }
  public static void addPdL(FlatBufferBuilder builder, int pdLOffset) { AppMethodBeat.i(7161); builder.addOffset(8, pdLOffset, 0); AppMethodBeat.o(7161); }
  public static void addPdR(FlatBufferBuilder builder, int pdROffset) { AppMethodBeat.i(7177); builder.addOffset(9, pdROffset, 0); AppMethodBeat.o(7177); }
  public static void addPdT(FlatBufferBuilder builder, int pdTOffset) { AppMethodBeat.i(7191); builder.addOffset(10, pdTOffset, 0); AppMethodBeat.o(7191); }
  public static void addPdB(FlatBufferBuilder builder, int pdBOffset) { AppMethodBeat.i(7205); builder.addOffset(11, pdBOffset, 0); AppMethodBeat.o(7205); }
  /**
   * Slot 12, read by scaleType() at 4 + 2·12 = 28.
   */
  public static void addScaleType(FlatBufferBuilder builder, int scaleTypeOffset) { AppMethodBeat.i(7220); builder.addOffset(12, scaleTypeOffset, 0); AppMethodBeat.o(7220); }
  public static void addImage(FlatBufferBuilder builder, int imageOffset) { AppMethodBeat.i(7233); builder.addOffset(13, imageOffset, 0); AppMethodBeat.o(7233); }
  public static void addDefaultImage(FlatBufferBuilder builder, int defaultImageOffset) { AppMethodBeat.i(7245); builder.addOffset(14, defaultImageOffset, 0); AppMethodBeat.o(7245); }
  public static void addShape(FlatBufferBuilder builder, int shapeOffset) { AppMethodBeat.i(7258); builder.addOffset(15, shapeOffset, 0); AppMethodBeat.o(7258); }
  public static void addText(FlatBufferBuilder builder, int textOffset) { AppMethodBeat.i(7272); builder.addOffset(16, textOffset, 0); AppMethodBeat.o(7272); }
  public static void addFontColor(FlatBufferBuilder builder, int fontColorOffset) { AppMethodBeat.i(7288); builder.addOffset(17, fontColorOffset, 0); AppMethodBeat.o(7288); }
  /**
   * Slot 18, read by fontSize() at 4 + 2·18 = 40; -10000 is not written.
   */
  public static void addFontSize(FlatBufferBuilder builder, int fontSize) { AppMethodBeat.i(7300); builder.addInt(18, fontSize, -10000); AppMethodBeat.o(7300); }
  public static void addFontStyle(FlatBufferBuilder builder, int fontStyleOffset) { AppMethodBeat.i(7312); builder.addOffset(19, fontStyleOffset, 0); AppMethodBeat.o(7312); }
  public static void addTextAlign(FlatBufferBuilder builder, int textAlignOffset) { AppMethodBeat.i(7324); builder.addOffset(20, textAlignOffset, 0); AppMethodBeat.o(7324); }
  public static void addFontFamily(FlatBufferBuilder builder, int fontFamilyOffset) { AppMethodBeat.i(7334); builder.addOffset(21, fontFamilyOffset, 0); AppMethodBeat.o(7334); }
  /**
   * Slot 22, read at vtable offset 48; -10000 is not written.
   */
  public static void addMarqueeSpace(FlatBufferBuilder builder, int marqueeSpace) { AppMethodBeat.i(7347); builder.addInt(22, marqueeSpace, -10000); AppMethodBeat.o(7347); }
  /**
   * Slot 23, read at 4 + 2·23 = 50; -10000 is not written.
   */
  public static void addMarqueeRepeat(FlatBufferBuilder builder, int marqueeRepeat) { AppMethodBeat.i(7360); builder.addInt(23, marqueeRepeat, -10000); AppMethodBeat.o(7360); }
  public static void addEllipsis(FlatBufferBuilder builder, int ellipsisOffset) { AppMethodBeat.i(7371); builder.addOffset(24, ellipsisOffset, 0); AppMethodBeat.o(7371); }
  /**
   * Slot 25, read at vtable offset 54; -10000 is not written.
   */
  public static void addMaxLine(FlatBufferBuilder builder, int maxLine) { AppMethodBeat.i(7380); builder.addInt(25, maxLine, -10000); AppMethodBeat.o(7380); }
  public static void addLineSpace(FlatBufferBuilder builder, int lineSpace) { AppMethodBeat.i(7392); builder.addInt(26, lineSpace, -10000); AppMethodBeat.o(7392); }
  /**
   * Slot 27, read by mgL() at 4 + 2·27 = 58.
   */
  public static void addMgL(FlatBufferBuilder builder, int mgLOffset) { AppMethodBeat.i(7403); builder.addOffset(27, mgLOffset, 0); AppMethodBeat.o(7403); }
  public static void addMgT(FlatBufferBuilder builder, int mgTOffset) { AppMethodBeat.i(7416); builder.addOffset(28, mgTOffset, 0); AppMethodBeat.o(7416); }
  public static void addMgR(FlatBufferBuilder builder, int mgROffset) { AppMethodBeat.i(7426); builder.addOffset(29, mgROffset, 0); AppMethodBeat.o(7426); }
  public static void addMgB(FlatBufferBuilder builder, int mgBOffset) { AppMethodBeat.i(7436); builder.addOffset(30, mgBOffset, 0); AppMethodBeat.o(7436); }
  /**
   * Slot 31, read by alignContainer() at 4 + 2·31 = 66.
   */
  public static void addAlignContainer(FlatBufferBuilder builder, int alignContainerOffset) { AppMethodBeat.i(7446); builder.addOffset(31, alignContainerOffset, 0); AppMethodBeat.o(7446); }
  public static void addLeftOf(FlatBufferBuilder builder, int leftOfOffset) { AppMethodBeat.i(7480); builder.addOffset(32, leftOfOffset, 0); AppMethodBeat.o(7480); }
  public static void addAbove(FlatBufferBuilder builder, int aboveOffset) { AppMethodBeat.i(7493); builder.addOffset(33, aboveOffset, 0); AppMethodBeat.o(7493); }
  public static void addRightOf(FlatBufferBuilder builder, int rightOfOffset) { AppMethodBeat.i(7506); builder.addOffset(34, rightOfOffset, 0); AppMethodBeat.o(7506); }
  public static void addBelow(FlatBufferBuilder builder, int belowOffset) { AppMethodBeat.i(7520); builder.addOffset(35, belowOffset, 0); AppMethodBeat.o(7520); }
  public static void addAlignLeft(FlatBufferBuilder builder, int alignLeftOffset) { AppMethodBeat.i(7533); builder.addOffset(36, alignLeftOffset, 0); AppMethodBeat.o(7533); }
  public static void addAlignTop(FlatBufferBuilder builder, int alignTopOffset) { AppMethodBeat.i(7543); builder.addOffset(37, alignTopOffset, 0); AppMethodBeat.o(7543); }
  public static void addAlignRight(FlatBufferBuilder builder, int alignRightOffset) { AppMethodBeat.i(7553); builder.addOffset(38, alignRightOffset, 0); AppMethodBeat.o(7553); }
  public static void addAlignBottom(FlatBufferBuilder builder, int alignBottomOffset) { AppMethodBeat.i(7563); builder.addOffset(39, alignBottomOffset, 0); AppMethodBeat.o(7563); }
  /**
   * Slot 40, read by marqueeDelay() at 4 + 2·40 = 84; -10000 is not written.
   */
  public static void addMarqueeDelay(FlatBufferBuilder builder, int marqueeDelay) { AppMethodBeat.i(7573); builder.addInt(40, marqueeDelay, -10000); AppMethodBeat.o(7573); }
  public static void addPrefixImg(FlatBufferBuilder builder, int prefixImgOffset) { AppMethodBeat.i(7585); builder.addOffset(41, prefixImgOffset, 0); AppMethodBeat.o(7585); }
  public static void addPrefixImgPd(FlatBufferBuilder builder, int prefixImgPdOffset) { AppMethodBeat.i(7598); builder.addOffset(42, prefixImgPdOffset, 0); AppMethodBeat.o(7598); }
  public static void addRoundCorner(FlatBufferBuilder builder, int roundCornerOffset) { AppMethodBeat.i(7609); builder.addOffset(43, roundCornerOffset, 0); AppMethodBeat.o(7609); }
  /**
   * Slot 44, read by cornerRadius() at 4 + 2·44 = 92; -10000 is not written.
   */
  public static void addCornerRadius(FlatBufferBuilder builder, int cornerRadius) { AppMethodBeat.i(7621); builder.addInt(44, cornerRadius, -10000); AppMethodBeat.o(7621); }
  public static void addAlignElement(FlatBufferBuilder builder, int alignElementOffset) { AppMethodBeat.i(7633); builder.addOffset(45, alignElementOffset, 0); AppMethodBeat.o(7633); }
  public static void addOrientation(FlatBufferBuilder builder, int orientationOffset) { AppMethodBeat.i(7646); builder.addOffset(46, orientationOffset, 0); AppMethodBeat.o(7646); }
  public static void addGradientColor(FlatBufferBuilder builder, int gradientColorOffset) { AppMethodBeat.i(7657); builder.addOffset(47, gradientColorOffset, 0); AppMethodBeat.o(7657); }
  /**
   * Slot 48 stores a single string offset, matching gradientColors(), which decodes one string.
   */
  public static void addGradientColors(FlatBufferBuilder builder, int gradientColorsOffset) { AppMethodBeat.i(7665); builder.addOffset(48, gradientColorsOffset, 0); AppMethodBeat.o(7665); }
  public static void addGradientOrientation(FlatBufferBuilder builder, int gradientOrientationOffset) { AppMethodBeat.i(7677); builder.addOffset(49, gradientOrientationOffset, 0); AppMethodBeat.o(7677); }
  /**
   * Slot 50, read by gradientMiddle() at 4 + 2·50 = 104; -10000 is not written.
   */
  public static void addGradientMiddle(FlatBufferBuilder builder, int gradientMiddle) { AppMethodBeat.i(7690); builder.addInt(50, gradientMiddle, -10000); AppMethodBeat.o(7690); }
  public static void addGradientAlphas(FlatBufferBuilder builder, int gradientAlphasOffset) { AppMethodBeat.i(7701); builder.addOffset(51, gradientAlphasOffset, 0); AppMethodBeat.o(7701); }
  /**
   * Slot 52 is the highest index that startTable(53) allows; adding a slot 53 would need that
   * count raised and a getter at vtable offset 110.
   */
  public static void addStyle(FlatBufferBuilder builder, int styleOffset) { AppMethodBeat.i(7713); builder.addOffset(52, styleOffset, 0); AppMethodBeat.o(7713); }
  /**
   * No slot is checked as required here, so a table with no fields added still ends normally, and
   * every getter then returns null or -10000.
   */
  public static int endFlatProperty(FlatBufferBuilder builder) {
    AppMethodBeat.i(7730);
    // Writes or shares the vtable for the slots added since startTable. Slots never added decode
    // as their defaults.
    int o = builder.endTable();
    AppMethodBeat.o(7730);
    // The offset is the same kind createFlatProperty returns, ready for builder.finish or for a
    // parent table's addOffset.
    return o;
  }
}
