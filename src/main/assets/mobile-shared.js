/* Site-flow runner. ScriptExecutor loads this file as a javascript: URL before each flow script,
 * so it uses block comments only and ends every statement with a semicolon.
 * The app then runs: new Okta.Script(progressMessage, actions, errorHandler, callbackUri,
 * Okta.Dom(name, window, options)).execute(document, window, null);
 * actions is one action or a list of them: {"type": "fill" | "click" | "submit", "selector": a CSS
 * selector, "value": the text to fill}. Nothing is reported back to the app. */
var Okta = window.Okta || {};

Okta.Dom = function (name, win, options) {
    var settings = (options && options.orgSettings) || {};
    return {
        name: name,
        find: function (doc, selector) {
            return doc.querySelector(selector);
        },
        fill: function (el, value) {
            if (settings.suppressSavePassword && el.type === 'password') {
                el.setAttribute('autocomplete', 'off');
            }
            el.value = value;
            el.dispatchEvent(new win.Event('input', {bubbles: true}));
            el.dispatchEvent(new win.Event('change', {bubbles: true}));
        },
        click: function (el) {
            el.click();
        },
        submit: function (el) {
            var form = el.tagName === 'FORM' ? el : el.form;
            if (form) {
                form.submit();
            } else {
                el.click();
            }
        }
    };
};

Okta.Script = function (progressMessage, actions, errorHandler, callbackUri, dom) {
    this.progressMessage = progressMessage;
    this.actions = actions == null ? [] : [].concat(actions);
    this.errorHandler = errorHandler || function () {};
    this.callbackUri = callbackUri;
    this.dom = dom;
};

/* Runs the actions in order; stops at the first one that fails and passes its reason to errorHandler. */
Okta.Script.prototype.execute = function (doc, win, done) {
    for (var i = 0; i < this.actions.length; i++) {
        var action = this.actions[i];
        var el = this.dom.find(doc, action.selector);
        if (!el) {
            this.errorHandler('No element matches ' + action.selector);
            return;
        }
        if (action.type === 'fill') {
            this.dom.fill(el, action.value == null ? '' : String(action.value));
        } else if (action.type === 'click') {
            this.dom.click(el);
        } else if (action.type === 'submit') {
            this.dom.submit(el);
        } else {
            this.errorHandler('Unknown action ' + action.type);
            return;
        }
    }
    if (done) {
        done();
    }
};

window.Okta = Okta;
