/*
 * Exposes the UPnP ContentDirectory actions to Cling through annotations and reduces each Browse
 * and Search call to plain Java values before passing it on. The two annotated entry points unwrap
 * the unsigned 4-byte arguments to long and parse SortCriteria into an array. They then call the
 * matching abstract overload, which a subclass implements. The capability and update-ID actions
 * return fixed answers, so a subclass only supplies the two lookups.
 */
package com.cmcc.dlna.mediaserver;

import org.fourthline.cling.binding.annotations.UpnpAction;
import org.fourthline.cling.binding.annotations.UpnpInputArgument;
import org.fourthline.cling.binding.annotations.UpnpOutputArgument;
import org.fourthline.cling.binding.annotations.UpnpService;
import org.fourthline.cling.model.profile.RemoteClientInfo;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.contentdirectory.ContentDirectoryException;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.BrowseResult;
import org.fourthline.cling.support.model.SortCriterion;

import java.util.ArrayList;
import java.util.List;

/**
 * ContentDirectory:1 服务：Browse/Search 请求转换后交给子类处理
 */
@UpnpService(type = "ContentDirectory")
public abstract class AbstractContentDirectoryService {

    /**
     * Search only understands "upnp:class derivedfrom", and results are never sorted.
     */
    @UpnpAction(out = @UpnpOutputArgument(name = "SearchCaps"))
    public String getSearchCapabilities() {
        return "upnp:class";
    }

    @UpnpAction(out = @UpnpOutputArgument(name = "SortCaps"))
    public String getSortCapabilities() {
        // An empty SortCaps value tells control points that no property can be sorted on; any
        // SortCriteria they send is still parsed and passed on.
        return "";
    }

    /**
     * The content is rescanned in place, so no update number is kept.
     */
    @UpnpAction(out = @UpnpOutputArgument(name = "Id"))
    public UnsignedIntegerFourBytes getSystemUpdateID() {
        // Always 0, wrapped in the unsigned 4-byte type the Id output argument is declared with.
        return new UnsignedIntegerFourBytes(0);
    }

    /**
     * Cling binds each named input argument to the annotated parameter and reads the three outputs
     * from BrowseResult through the getters named. RemoteClientInfo carries no annotation and is
     * supplied by Cling itself.
     */
    @UpnpAction(out = {
            @UpnpOutputArgument(name = "Result", getterName = "getResult"),
            @UpnpOutputArgument(name = "NumberReturned", getterName = "getCount"),
            @UpnpOutputArgument(name = "TotalMatches", getterName = "getTotalMatches")})
    public BrowseResult browse(@UpnpInputArgument(name = "ObjectID") String objectId,
                               @UpnpInputArgument(name = "BrowseFlag") BrowseFlag browseFlag,
                               @UpnpInputArgument(name = "Filter") String filter,
                               @UpnpInputArgument(name = "StartingIndex") UnsignedIntegerFourBytes firstResult,
                               @UpnpInputArgument(name = "RequestedCount") UnsignedIntegerFourBytes maxResults,
                               @UpnpInputArgument(name = "SortCriteria") String orderBy,
                               RemoteClientInfo remoteClientInfo) throws ContentDirectoryException {
        // StartingIndex and RequestedCount reach the subclass as longs, e.g. 0 and 50 become 0L
        // and 50L; what a count of 0 means is up to the implementation.
        return browse(objectId, browseFlag, filter, firstResult.getValue(), maxResults.getValue(),
                toSortCriteria(orderBy), remoteClientInfo);
    }

    /**
     * Does the actual lookup; the returned result's Result, Count and TotalMatches become the
     * action's three outputs.
     */
    public abstract BrowseResult browse(String objectID, BrowseFlag browseFlag, String filter, long firstResult,
                                        long maxResults, SortCriterion[] orderby, RemoteClientInfo remoteClientInfo)
            throws ContentDirectoryException;

    /**
     * Same output mapping as browse, but scoped to a container and filtered by SearchCriteria.
     */
    @UpnpAction(out = {
            @UpnpOutputArgument(name = "Result", getterName = "getResult"),
            @UpnpOutputArgument(name = "NumberReturned", getterName = "getCount"),
            @UpnpOutputArgument(name = "TotalMatches", getterName = "getTotalMatches")})
    public BrowseResult search(@UpnpInputArgument(name = "ContainerID") String containerId,
                               @UpnpInputArgument(name = "SearchCriteria") String searchCriteria,
                               @UpnpInputArgument(name = "Filter") String filter,
                               @UpnpInputArgument(name = "StartingIndex") UnsignedIntegerFourBytes firstResult,
                               @UpnpInputArgument(name = "RequestedCount") UnsignedIntegerFourBytes maxResults,
                               @UpnpInputArgument(name = "SortCriteria") String orderBy,
                               RemoteClientInfo remoteClientInfo) throws ContentDirectoryException {
        // Converts the arguments the same way browse does, so both paths give subclasses identical
        // argument types.
        return search(containerId, searchCriteria, filter, firstResult.getValue(), maxResults.getValue(),
                toSortCriteria(orderBy), remoteClientInfo);
    }

    /**
     * Receives SearchCriteria unparsed, so interpreting it is left to the implementation.
     */
    public abstract BrowseResult search(String containerId, String searchCriteria, String filter, long firstResult,
                                        long maxResults, SortCriterion[] orderBy, RemoteClientInfo remoteClientInfo)
            throws ContentDirectoryException;

    /**
     * "+dc:title,-dc:date" gives two criteria; an empty string gives none.
     */
    private SortCriterion[] toSortCriteria(String orderBy) {
        List<SortCriterion> criteria = new ArrayList<SortCriterion>();
        // A null SortCriteria is treated as an empty string. "".split(",") yields one empty
        // element, which the blank check skips, so the result is an empty array.
        for (String criterion : (orderBy == null ? "" : orderBy).split(",")) {
            // Skips blank pieces and trims the rest, e.g. "+dc:title, ,-dc:date " keeps
            // "+dc:title" and "-dc:date".
            if (criterion.trim().length() > 0) {
                criteria.add(new SortCriterion(criterion.trim()));
            }
        }
        // Passing a presized array gives a typed SortCriterion[] of exactly the kept count.
        return criteria.toArray(new SortCriterion[criteria.size()]);
    }
}
