/*
 * Rebuilds a new dex from an old dex plus a patch file. writeTo first checks that the old dex's
 * signature matches the one recorded in the patch. It then copies the patch's section offsets into
 * the new dex's counters, sorts them and computes the layout. Next it builds one section object
 * per dex section, all sharing the patch, both dex trees and one ListUpdateCallback. It runs each
 * object's compute in a fixed order. Finally it resolves the header and code offsets, lays out the
 * new dex and writes it out.
 */
package reporter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class DexPatcher {
    private final TreeNode oldDex;
    private final TreeNode newDex;
    private final PatchFile patch;
    private BaseComparator<HeaderItem> headerSection;
    private BaseComparator<AnnotationSection.CompositeSortKey> annotationSection;
    private BaseComparator<ClassDefItem> classDefsSection;
    private BaseComparator<FieldIdItem> fieldIdsSection;
    private BaseComparator<MethodIdItem> methodIdsSection;
    private BaseComparator<Integer> sectionCount;
    private BaseComparator<SortKey> codeSection;
    private BaseComparator<CallSiteId> callSiteSection;
    private BaseComparator<ProtoIdItem> protoIdsSection;
    private BaseComparator<CountingComparator2.ByteArrayKey> mapSection;
    private BaseComparator<StringIdItem> stringIdsSection;
    private BaseComparator<DataItem> dataSection;
    private BaseComparator<AnnotationSetItem> annotationSetSection;
    private BaseComparator<TypeIdItem> typeIdsSection;
    private BaseComparator<LinkItem> linkSection;
    /**
     * The single builder handed to every section object, so all sections feed the same instance.
     */
    private final ListUpdateCallback sectionBuilder;

    /**
     * Both streams are parsed here, at construction time, not when writeTo runs.
     */
    public DexPatcher(InputStream oldDexIn, InputStream patchIn) throws IOException {
        this(new TreeNode(oldDexIn), new PatchFile(patchIn));
    }

    public DexPatcher(TreeNode oldDex, PatchFile patch) {
        this.oldDex = oldDex;
        this.patch = patch;
        // The new dex tree is read from the stream that the patch carries. writeTo later stores
        // the same stream in the counters.
        this.newDex = new TreeNode(patch.getNewDexStream());
        this.sectionBuilder = new ListUpdateCallback();
    }

    public void writeTo(OutputStream outputStream) throws IOException {

        // Check patch
        byte[] oldDexSignature = oldDex.computeSignature(false);
        // A null signature for the old dex stops the patch with an IOException before any section
        // work starts.
        if (oldDexSignature == null) {
            throw new IOException("failed to compute old dex's signature.");
        } else if (patch == null) {
            throw new IllegalArgumentException("patch file is null.");
        } else {
            byte[] oldDexSignatureInPatchFile = patch.getOldSignature();
            // Any nonzero result from ByteUtils.compare counts as a mismatch, and both byte arrays
            // are printed in the message.
            if (0 != ByteUtils.compare(oldDexSignature, oldDexSignatureInPatchFile)) {
                throw new IOException(String.format("old dex signature mismatch! expected: %s, actual: %s", Arrays.toString(oldDexSignature), Arrays.toString(oldDexSignatureInPatchFile)));
            }
        }

        Counters newDexCounters = newDex.getCounters();


        // The header is pinned at offset 0 with size 1, and the code section's size is set to 1.
        // Every other section takes only an offset, taken from the patch.
        newDexCounters.header.offset = 0;
        newDexCounters.header.size = 1;
        newDexCounters.code.size = 1;


        newDexCounters.typeIds.offset = patch.getTypeIds();
        newDexCounters.stringIds.offset = patch.getStringIds();
        newDexCounters.callSite.offset = patch.getCallSite();
        newDexCounters.protoIds.offset = patch.getProtoIds();
        newDexCounters.fieldIds.offset = patch.getFieldIds();
        newDexCounters.methodIds.offset = patch.getMethodIds();
        newDexCounters.classDefs.offset = patch.getClassDefs();
        newDexCounters.code.offset = patch.getCode();
        newDexCounters.typeList.offset = patch.getTypeList();
        newDexCounters.annotation.offset = patch.getAnnotation();
        newDexCounters.data.offset = patch.getData();
        newDexCounters.map.offset = patch.getMap();

        newDexCounters.annotationSetRef.offset = patch.getAnnotationSetRef();
        newDexCounters.encodedArray.offset = patch.getEncodedArray();
        newDexCounters.annotationSet.offset = patch.getAnnotationSet();
        newDexCounters.annotationsDirectory.offset = patch.getAnnotationsDirectory();
        newDexCounters.debugInfo.offset = patch.getDebugInfo();
        newDexCounters.newDexStream = patch.getNewDexStream();

        // The sections array is sorted in place by its elements' natural order. computeOffsets
        // then runs on that sorted order.
        Arrays.sort(newDexCounters.sections);

        newDexCounters.computeOffsets();

        // All section objects get the same four arguments. The order they are built in does not
        // matter; compute runs in the separate order below.
        this.stringIdsSection = new StringIdsSection(patch, oldDex, newDex, sectionBuilder);
        this.sectionCount = new SectionCountSection(patch, oldDex, newDex, sectionBuilder);
        this.typeIdsSection = new TypeIdsSection(patch, oldDex, newDex, sectionBuilder);
        this.codeSection = new CountingComparator(patch, oldDex, newDex, sectionBuilder);
        this.callSiteSection = new CallSiteSection(patch, oldDex, newDex, sectionBuilder);
        this.classDefsSection = new ClassDefsSection(patch, oldDex, newDex, sectionBuilder);
        this.dataSection = new DataSection(patch, oldDex, newDex, sectionBuilder);
        this.linkSection = new LinkSection(patch, oldDex, newDex, sectionBuilder);
        this.headerSection = new SortedSequenceAdapter(patch, oldDex, newDex, sectionBuilder);
        this.annotationSetSection = new CompositeSortKey(patch, oldDex, newDex, sectionBuilder);
        this.protoIdsSection = new AnnotationSetRefItem(patch, oldDex, newDex, sectionBuilder);
        this.annotationSection = new AnnotationSection(patch, oldDex, newDex, sectionBuilder);
        this.methodIdsSection = new SortKeyAdapter(patch, oldDex, newDex, sectionBuilder);
        this.mapSection = new CountingComparator2(patch, oldDex, newDex, sectionBuilder);
        this.fieldIdsSection = new FieldIdsSection(patch, oldDex, newDex, sectionBuilder);

        // compute runs once per section, from string ids first to class defs last. Keep this order
        // when adding a section.
        stringIdsSection.compute();
        sectionCount.compute();
        dataSection.compute();
        typeIdsSection.compute();
        codeSection.compute();
        callSiteSection.compute();
        methodIdsSection.compute();
        headerSection.compute();
        linkSection.compute();
        fieldIdsSection.compute();
        annotationSection.compute();
        protoIdsSection.compute();
        annotationSetSection.compute();
        mapSection.compute();
        classDefsSection.compute();

        // Header and code offsets are resolved through newDex only after every section has
        // computed, and layout runs before the bytes are written.
        newDexCounters.setHeaderOffset(
                newDex.getOffset(newDexCounters.header.offset));
        newDexCounters.setCodeOffset(
                newDex.getOffset(newDexCounters.code.offset));
        newDex.layout();

        newDex.writeTo(outputStream);
    }

    /**
     * The buffered stream is closed in finally even when writing throws. If opening the file
     * fails, bufferOut is still null when it is passed to close.
     */
    public void writeTo(File file) throws IOException {
        BufferedOutputStream bufferOut = null;
        try {
            bufferOut = new BufferedOutputStream(new FileOutputStream(file));
            writeTo(bufferOut);
        } finally {
            StreamUtils2.close(bufferOut);
        }
    }

}
